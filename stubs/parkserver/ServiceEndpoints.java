/*
 * Stand-in park server: the endpoints of service modules (issue 5).
 */
package parkserver;

class ServiceEndpoints {

    static void register(ParkServer server) {
    }
}
