package com.hihonor.honorcloud.samba.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.hihonor.honorcloud.samba.model.response.Response;
import com.hihonor.honorcloud.samba.scan.ScanImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

/**
 * Job 11's other refusal than a wrong password (NetworkNeighbourTest): a log-on to an address where
 * no server listens (127.0.0.1; the tests' share server takes another loopback address) is reported
 * to the screen as failed with the connection error.
 */
@RunWith(RobolectricTestRunner.class)
public class SambaLogOnTest {
    @Test
    public void aRefusedLogOnIsReported() throws Exception {
        TestHost.prepare();
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        Message[] reported = new Message[1];
        Handler screen = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 50) {
                    reported[0] = Message.obtain(msg);
                }
            }
        };
        SambaFile server = new SambaFile();
        server.setIp(InetAddress.getLoopbackAddress().getHostAddress());
        server.setTag(7);
        new SambaLogOn(screen, ScanImpl.getInstance(fm), server).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("the log-on result reaches the screen", reported[0]);
        assertEquals(7, reported[0].arg1);
        Response response = (Response) reported[0].obj;
        assertEquals("failed", -1, response.getFileCount());
        assertEquals("connection error", -8, response.getSortOrder());
        assertEquals(Boolean.FALSE, response.getPayload());
    }
}
