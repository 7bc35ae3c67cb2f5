/*
 * Stand-in park server: the endpoints of vehicle and visitor requests of the second home screen (issue 6).
 */
package parkserver;

class XyEndpoints {

    static void register(ParkServer server) {
    }
}
