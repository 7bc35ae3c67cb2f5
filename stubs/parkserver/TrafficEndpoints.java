/*
 * Stand-in park server: the endpoints of park traffic and on-site work (issue 3).
 */
package parkserver;

class TrafficEndpoints {

    static void register(ParkServer server) {
    }
}
