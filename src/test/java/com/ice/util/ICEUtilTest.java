package com.ice.util;

import static org.junit.Assert.*;

import com.ice.ICEApplication;
import com.ice.debug.ICEReflect;
import com.ice.model.ICEDomainModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ICEFile, ICEZipUtil, ICEJson, ICEPackets/ICEByteUtil, ICEThreadPool, ICEReflect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ICEApplication.class)
public class ICEUtilTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test public void fileWriteAppendRead() {
        String dir = tmp.getRoot() + "/a/b/";
        String path = dir + "c.txt";
        assertFalse(ICEFile.isExists(path));
        ICEFile.createDir(dir);
        assertTrue(ICEFile.isDirectory(dir));
        ICEFile.writeFile(path, "停车");
        ICEFile.appendFile(path, "-ok");
        assertTrue(ICEFile.isFile(path));
        assertEquals("停车-ok", ICEFile.readFile(path));
        ICEFile.writeFile(path, "new", "GBK");
        assertEquals("new", ICEFile.readFile(path, "GBK"));
        // a missing file reads as empty, and a path under a file cannot be written
        assertEquals("", ICEFile.readFile(dir + "missing"));
        ICEFile.writeFile(path + "/x", new byte[] { 1 });
        assertFalse(new File(path + "/x").exists());
    }

    @Test public void zipRoundTrip() throws IOException {
        String text = "park park park park 停车场";
        String zipped = ICEZipUtil.compression(text);
        assertNotEquals(text, zipped);
        assertEquals(text, ICEZipUtil.decompression(zipped));
        assertEquals("", ICEZipUtil.compression(""));
        try {
            ICEZipUtil.decompression("not gzip");
            fail();
        } catch (IOException expected) {
        }
    }

    @Test public void jsonResolve() {
        ICEJson json = new ICEJson();
        assertTrue(json.resolve("{\"success\":true,\"data\":{\"parkId\":\"p1\"}}"));
        assertEquals("p1", json.getJsonNode().get("data").get("parkId").asText());
        assertFalse(json.resolve("{broken"));
        assertTrue(json.getJsonNode().get("success").asBoolean());
    }

    @Test public void packetBuildAndParse() {
        List<ICEDomainModel> out = new ArrayList<>(Arrays.asList(new ICEDomainModel(1, 16, ""),
                new ICEDomainModel(2, 4, "1234"), new ICEDomainModel(3, 2, "ab")));
        ICEPackets packets = new ICEPackets(out, "6000", "HEAD");
        String text = packets.creatingPackets();
        assertEquals("6000HEAD" + "6000000000000000" + "1234ab", text);
        assertEquals(text.length(), packets.getLength());

        List<ICEDomainModel> in = Arrays.asList(new ICEDomainModel(-2, 4, null), new ICEDomainModel(-1, 4, null),
                new ICEDomainModel(1, 16, null), new ICEDomainModel(2, 4, null), new ICEDomainModel(3, 2, null));
        ICEPackets parsed = new ICEPackets(in);
        parsed.parsingPackets(text);
        assertEquals("1234", parsed.getDomain(2).getValue());
        assertEquals("0110" + "0".repeat(60), ICEByteUtil.string16ToString2(parsed.getDomain(1).getValue()));
        assertNull(parsed.getDomain(4));

        assertEquals("1fab", ICEByteUtil.byteToString16(ICEByteUtil.string16ToByte("1FAB")));
        assertArrayEquals(new byte[] { 1, 2, 3 }, ICEByteUtil.mergerByte(new byte[] { 1 }, new byte[] { 2, 3 }));
        assertEquals("AB", ICEByteUtil.byteStringToString("6566"));
        assertNull(ICEByteUtil.string16ToString2("abc"));
        assertNull(ICEByteUtil.string2ToString16("101"));
        assertNull(ICEByteUtil.byteStringToString("656"));
    }

    @Test public void threadPoolRunsWork() throws Exception {
        ICEThreadPool pool = new ICEThreadPool();
        AtomicInteger sum = new AtomicInteger();
        List<Future<?>> futures = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            final int n = i;
            futures.add(pool.execute(() -> sum.addAndGet(n)));
        }
        for (Future<?> f : futures)
            f.get();
        pool.shutdown();
        assertEquals(55, sum.get());
    }

    @Test public void dateAndPreferences() {
        ICEDate date = new ICEDate("20240131235900", "yyyyMMddHHmmss");
        assertEquals("2024-01-31 23:59", date.getDateToFormat("yyyy-MM-dd HH:mm"));
        assertEquals(60_000, new ICEDate("20240201000000", "yyyyMMddHHmmss").getTimestamp() - date.getTimestamp());
        assertEquals("", new ICEDate("", "yyyy-MM-dd").getDateToFormat("yyyyMMdd"));
        assertEquals(0, new ICEDate(null, "yyyy-MM-dd").getTimestamp());

        ICEPreferences preferences = new ICEPreferences();
        preferences.setData("tag_login_name", "admin");
        assertEquals("", new ICEPreferences().getData("tag_login_name", ""));
        preferences.saveData();
        assertEquals("admin", new ICEPreferences().getData("tag_login_name", ""));
    }

    @Test public void reflectCallsAndFailures() {
        Object back = ICEReflect.reflect("park", "java.lang.String", "concat", new Class<?>[] { String.class },
                new Object[] { "ing" });
        assertEquals("parking", back);
        assertEquals(0, ICEReflect.isSuccess(back));
        assertEquals(1, ICEReflect.isSuccess(ICEReflect.reflect(null, "no.Such", "x", new Class<?>[0], new Object[0])));
        assertEquals(2, ICEReflect.isSuccess(ICEReflect.reflect("", "java.lang.String", "nope", new Class<?>[0], new Object[0])));
        assertEquals(3, ICEReflect.isSuccess(ICEReflect.reflect(1, "java.lang.String", "length", new Class<?>[0], new Object[0])));
        assertEquals(4, ICEReflect.isSuccess(ICEReflect.reflect(null, "java.lang.Integer", "parseInt",
                new Class<?>[] { String.class }, new Object[] { "x" })));
    }
}
