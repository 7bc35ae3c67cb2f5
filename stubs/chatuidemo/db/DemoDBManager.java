// Stand-in for the Hyphenate demo UI (chatuidemo.db.DemoDBManager): the demo's contact database.
// The stand-in opens no database, so closing it before a new login has nothing to release.
package chatuidemo.db;

public class DemoDBManager {
    private static final DemoDBManager INSTANCE = new DemoDBManager();

    public static DemoDBManager getInstance() {
        return INSTANCE;
    }

    public synchronized void closeDB() {
    }
}
