package com.hihonor.filemanager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadLocalRandom;

/**
 * A share server on this machine, as a phone's network neighbour: Debian's samba (smbd, installed by
 * build/setup.sh) serving one share on a loopback address of its own, with its config, state and
 * share folder under target/. Each run picks a free address, so runs side by side don't meet; close()
 * ends smbd and the helpers it started (the RPC daemons that outlive it) and removes the folder.
 */
public final class SambaHost implements AutoCloseable {
    public static final String SHARE = "docs";

    public static final String USER = System.getProperty("user.name");

    public static final String PASSWORD = "share-pass";

    public final String address;

    /** The share's folder, which the test fills. */
    public final File share;

    private final File folder;

    private final Process smbd;

    public SambaHost() throws Exception {
        address = freeLoopbackAddress();
        folder = new File("target/samba-" + address).getAbsoluteFile();
        share = new File(folder, "share");
        share.mkdirs();
        StringBuilder config = new StringBuilder("[global]\n");
        for (String line : new String[] {"interfaces = " + address + "/8", "bind interfaces only = yes",
            "disable netbios = yes", "load printers = no", "printcap name = /dev/null", "disable spoolss = yes",
            "log file = " + folder + "/log", "passdb backend = tdbsam:" + folder + "/private-dir/passdb.tdb"}) {
            config.append(line).append('\n');
        }
        for (String dir : new String[] {"private dir", "lock directory", "state directory", "cache directory",
            "pid directory", "ncalrpc dir"}) {
            File path = new File(folder, dir.replace(' ', '-'));
            path.mkdirs();
            config.append(dir).append(" = ").append(path).append('\n');
        }
        config.append('[').append(SHARE).append("]\npath = ").append(share).append("\nread only = no\n");
        File conf = new File(folder, "smb.conf");
        Files.write(conf.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        Process passwd = new ProcessBuilder("smbpasswd", "-c", conf.getPath(), "-a", "-s", USER)
            .redirectErrorStream(true).redirectOutput(new File(folder, "smbpasswd.log")).start();
        try (OutputStream in = passwd.getOutputStream()) {
            in.write((PASSWORD + "\n" + PASSWORD + "\n").getBytes(StandardCharsets.UTF_8));
        }
        if (passwd.waitFor() != 0) {
            throw new IOException("smbpasswd failed: " + new String(Files.readAllBytes(new File(folder, "smbpasswd.log").toPath())));
        }
        smbd = new ProcessBuilder("smbd", "--foreground", "--configfile=" + conf)
            .redirectErrorStream(true).redirectOutput(new File(folder, "smbd.out")).start();
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(100);
        }
        if (!listening()) {
            close();
            throw new IOException("smbd does not listen on " + address);
        }
    }

    /** A loopback address (not 127.0.0.1) where nothing listens on the share port. */
    private static String freeLoopbackAddress() throws IOException {
        for (int i = 0; ; i++) {
            ThreadLocalRandom random = ThreadLocalRandom.current();
            String address = "127." + random.nextInt(1, 255) + "." + random.nextInt(1, 255) + "." + random.nextInt(2, 255);
            try (ServerSocket probe = new ServerSocket()) {
                probe.bind(new InetSocketAddress(InetAddress.getByName(address), 445));
                return address;
            } catch (IOException e) {
                if (i == 20) {
                    throw e;
                }
            }
        }
    }

    private boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, 445), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Ends smbd and every process started with this server's config, then removes its folder. */
    @Override
    public void close() throws Exception {
        String conf = new File(folder, "smb.conf").getPath();
        smbd.descendants().forEach(ProcessHandle::destroy);
        smbd.destroy();
        smbd.waitFor();
        for (int i = 0; i < 50; i++) {
            ProcessHandle[] left = ProcessHandle.allProcesses()
                .filter(process -> process.info().commandLine().orElse("").contains(conf)).toArray(ProcessHandle[]::new);
            if (left.length == 0) {
                break;
            }
            for (ProcessHandle process : left) {
                if (i < 30) {
                    process.destroy();
                } else {
                    process.destroyForcibly();
                }
            }
            Thread.sleep(100);
        }
        TestHost.delete(folder);
    }
}
