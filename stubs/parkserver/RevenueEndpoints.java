/*
 * Stand-in park server: the endpoints of park overview, revenue, toll collectors and members (issue 4).
 */
package parkserver;

class RevenueEndpoints {

    static void register(ParkServer server) {
    }
}
