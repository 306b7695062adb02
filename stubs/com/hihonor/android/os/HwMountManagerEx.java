// Stand-in for the vendor framework's share mount service: the phone's system mounts a network
// share (CIFS) into a folder of its own and unmounts it. Here this machine mounts it with FUSE,
// through Debian's smbnetfs (build/setup.sh installs it): one smbnetfs process a share, under
// /mnt/media_rw, the folder the phone's mounts live in, reporting the share's free space as its
// server tells it; a mount that is not unmounted ends with the program.
package com.hihonor.android.os;

import android.os.IBinder;

import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class HwMountManagerEx {
    private static final File MOUNT_ROOT = new File("/mnt/media_rw");

    private static final AtomicInteger COUNT = new AtomicInteger();

    /** The share folder of each mount, to its smbnetfs process. */
    private static final Map<String, Process> MOUNTS = new ConcurrentHashMap<>();

    static {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> MOUNTS.keySet().forEach(HwMountManagerEx::unmountCifs)));
    }

    /** 0 where this machine can mount a share. */
    public static int isSupportedCifs() {
        return new File("/dev/fuse").exists() && new File("/usr/bin/smbnetfs").canExecute() ? 0 : -1;
    }

    /**
     * Mounts the share that the options name (the kernel's CIFS options: ip, unc, username,
     * password; a comma in the password doubled) and returns its folder. A refused log-on fails as
     * the kernel reports it, with code 13 (permission denied).
     */
    public static String mountCifs(String source, String options, IBinder token) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String option : options.replace(",,", "\u0000").split(",")) {
            int equals = option.indexOf('=');
            if (equals > 0) {
                values.put(option.substring(0, equals), option.substring(equals + 1).replace('\u0000', ','));
            }
        }
        String ip = values.get("ip");
        String unc = values.get("unc");
        String share = unc.substring(unc.lastIndexOf('\\') + 1);
        File point = new File(MOUNT_ROOT, "smb-" + ProcessHandle.current().pid() + "-" + COUNT.incrementAndGet());
        File home = new File(point.getPath() + ".conf");
        File config = new File(home, ".smb/smbnetfs.conf");
        config.getParentFile().mkdirs();
        point.mkdirs();
        Files.write(new File(home, ".smb/smb.conf").toPath(), new byte[0]);
        // smbnetfs reports the free space its configuration names (in 4 KiB blocks): the share's, as
        // the phone's mount reports the server's.
        long free = freeSpace(ip, share, values.get("username"), values.get("password"));
        Files.write(config.toPath(), ("auth \"" + ip + "\" \"" + values.get("username") + "\" \""
            + values.get("password") + "\"\nhost " + ip + " visible=true\nfree_space_size " + free / 4096 + "\n")
            .getBytes(StandardCharsets.UTF_8));
        // smbnetfs reads credentials only from a file that no one else may read.
        config.setReadable(false, false);
        config.setReadable(true, true);
        ProcessBuilder builder = new ProcessBuilder("smbnetfs", point.getPath(), "-f",
            "-o", "config=" + config.getPath() + ",smb_query_browsers=false");
        builder.environment().put("HOME", home.getPath());
        Process process = builder.redirectErrorStream(true).redirectOutput(new File(home, "log")).start();
        File folder = new File(point, ip + "/" + share);
        for (int i = 0; i < 100 && !new File(point, ip).exists() && process.isAlive(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        MOUNTS.put(folder.getPath(), process);
        if (folder.list() == null) {
            unmountCifs(folder.getPath());
            throw new IOException("mount error(13): Permission denied, code 13");
        }
        return folder.getPath();
    }

    /** The share's free space as its server tells it, 0 where it does not. */
    private static long freeSpace(String ip, String share, String user, String password) {
        try (SMBClient client = new SMBClient(); Connection connection = client.connect(ip);
             Session session = connection.authenticate(new AuthenticationContext(user, password.toCharArray(), ""));
             DiskShare disk = (DiskShare) session.connectShare(share)) {
            return disk.getShareInformation().getFreeSpace();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static void unmountCifs(String mountPoint) {
        Process process = MOUNTS.remove(mountPoint);
        if (process == null) {
            return;
        }
        File point = new File(mountPoint).getParentFile().getParentFile();
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            process.destroyForcibly();
        }
        point.delete();
        delete(new File(point.getPath() + ".conf"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
