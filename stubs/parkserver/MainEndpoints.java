/*
 * Stand-in park server: the endpoints of the main screen's tabs: dashboard, messages, profile, versions (issue 7).
 */
package parkserver;

class MainEndpoints {

    static void register(ParkServer server) {
    }
}
