/*
 * Finds SMB servers on the local Wi-Fi network and lists or logs on to their shares, using jCIFS
 * first and switching to smbj and a server-service RPC call when jCIFS fails with particular NT
 * status codes. getServers starts a scan made of one broadcast browse task, plus one TCP probe
 * task for each other host that shares the device's first three octets and one for each remembered
 * address, all submitted to CommonFileHelper's bulk thread pool. Servers that are found are merged
 * into the servers list and pushed to SambaFileManager under LOCK, and progress is reported to the
 * caller's Handler by message codes. The static isScanning flag stops a second scan from starting
 * and lets queued probes stop early. A shared AtomicInteger counts down the subnet probes, and the
 * probe that takes it to zero clears isScanning and sends the final list.
 */
package app.scan2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.session.Session;
import app.common.CommonUtil;
import app.common3.ParseUtil;
import com.hierynomus.smbj.SMBClient;
import app.file3.CommonFileHelper;
import app.log3.FileLog;
import app.log3.FileManagerLog;
import org.codelibs.jcifs.smb1.netbios.NbtAddress;
import com.rapid7.client.dcerpc.transport.SMBTransportFactories;
import com.rapid7.client.dcerpc.mssrvs.ServerService;
import com.rapid7.client.dcerpc.mssrvs.dto.NetShareInfo1;
import app.util3.CommonUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import file.list.FileNode;
import samba.cache.SambaCache;

import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.smbj.common.SMBRuntimeException;
import com.hihonor.honorcloud.samba.dynamiclink.SambaException;
import com.hihonor.honorcloud.samba.scan.ScanInterface;
import com.rapid7.client.dcerpc.transport.RPCTransport;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.codelibs.jcifs.smb1.SmbAuthException;
import org.codelibs.jcifs.smb1.SmbException;
import org.codelibs.jcifs.smb1.Config;
import org.codelibs.jcifs.smb1.NtlmPasswordAuthentication;
import org.codelibs.jcifs.smb1.SmbFile;
import org.codelibs.jcifs.smb1.UniAddress;
import org.codelibs.jcifs.smb1.SmbSession;

/**
 * Scans the local network for Samba servers and lists their shares.
 */
public final class ScanImpl implements ScanInterface {
    /**
     * Guards the servers list and the updates that go with it; DetectTask and BroadCastTask take
     * it before adding servers and sending messages, so list changes, the countdown and the
     * completion message don't interleave.
     */
    public static final Object LOCK = new Object();

    /**
     * Created lazily by getInstance under the class lock.
     */
    public static ScanImpl instance;

    /**
     * Set when getServers starts a scan and cleared by an early exit in getServersByIp, by the
     * last counted DetectTask, or by stopScanning/updateScanning; volatile so pool threads see a
     * stop without taking LOCK.
     */
    public static volatile boolean isScanning = false;

    // samba servers
    public ArrayList<FileNode> servers = new ArrayList<>();

    /**
     * get instance
     *
     * @param context context
     * @return instance
     */
    public static synchronized ScanImpl getInstance(Context context) {
        // Because the method is static synchronized, two threads calling at once can't each create
        // an instance; later calls ignore the context argument.
        if (instance == null) {
            instance = new ScanImpl(context);
        }
        return instance;
    }

    public ScanImpl(Context context) {
        try {
            // jCIFS Config properties are process-wide, so this encoding and the 20000 ms response
            // timeout apply to every SmbFile and session created afterwards, not only to this
            // instance.
            Config.setProperty("jcifs.encoding", "UTF-8");
            Config.setProperty("jcifs.smb.client.responseTimeout", "20000");
        } catch (Exception e) {
            FileLog.error(ScanImpl.class.getSimpleName(), "ScanImpl occurs InvocationTargetException.");
        }
    }

    /**
     * getServers
     *
     * @param handler handler
     * @throws SambaException SambaException
     */
    @Override
    public void getServers(Handler handler, boolean onKeepScan) throws SambaException {
        // There are three outcomes. While a scan is running, the caller only gets the current list
        // (message 20, arg1 1) and no second scan starts. When SambaFileManager already holds
        // servers and onKeepScan is false, the cached list is reported with arg1 0 instead of
        // rescanning. Otherwise isScanning is set and getServersByIp runs the scan.
        FileLog.info(ScanImpl.class.getSimpleName(), "getServers-Start");

        if (isScanning) {
            FileLog.info(ScanImpl.class.getSimpleName(), "getServers-isScanning");
            notifyServersFound(handler, isScanning);
            return;
        } else if (!SambaFileManager.getInstance().getServers().isEmpty() && !onKeepScan && handler != null) {
            FileLog.info(ScanImpl.class.getSimpleName(), "getServers-cacheList");
            notifyServersFound(handler, isScanning);
            return;
        }

        // Set before getServersByIp so that DetectTask.run, which returns at once when
        // isScanRunning is false, sees the scan as active; getServersByIp resets it on each early
        // return.
        synchronized (LOCK) {
            isScanning = true;
        }

        FileLog.info(ScanImpl.class.getSimpleName(), "getServers-getServersByIp");
        getServersByIp(handler);

        FileLog.info(ScanImpl.class.getSimpleName(), "getServers-End");
    }

    /**
     * checkNetwork
     *
     * @param fileNode samba file
     * @param tag      tag
     * @return boolean
     * @throws SambaException SambaException
     */
    public boolean checkNetwork(FileNode fileNode, String tag) throws SambaException {
        FileLog.info(ScanImpl.class.getSimpleName(), "checkNetwork-Start");

        boolean isConnect = false;
        if (fileNode == null || fileNode.getParent() == null || tag == null) {
            FileLog.info(ScanImpl.class.getSimpleName(), "checkNetwork-null");
            return isConnect;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("smb://");
        sb.append(fileNode.getParent().getName());
        sb.append("/");
        sb.append(fileNode.getKey());
        // If the tag doesn't start with the label, only the key path is checked.
        if (fileNode.getLabel() != null && tag.startsWith(fileNode.getLabel())) {
            sb.append(tag.substring(fileNode.getLabel().length()));
        }

        // Only a node whose order is 1 is probed. getShares sets 1 when jCIFS listed the shares
        // and the smbj paths set 2; any other order returns false without touching the network.
        if (fileNode.getOrder() == 1) {
            try {
                String user = "";
                if (fileNode.getParent().getUser() != null) {
                    user = fileNode.getParent().getUser();
                }
                String password = "";
                if (fileNode.getParent().getAddress() != null) {
                    password = fileNode.getParent().getAddress();
                }

                // When both values are empty, the SmbFile is built without an
                // NtlmPasswordAuthentication object.
                if ("".equals(user) && "".equals(password)) {
                    FileLog.info(ScanImpl.class.getSimpleName(), "checkNetwork-login no name");
                    SmbFile file = new SmbFile(sb.toString());
                    isConnect = file.exists();
                } else {
                    FileLog.info(ScanImpl.class.getSimpleName(), "checkNetwork-login use name");
                    String domain = "";
                    if (fileNode.getParent().getPath() != null) {
                        domain = fileNode.getParent().getPath();
                    }
                    NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(domain, user, password);
                    SmbFile file = new SmbFile(sb.toString(), auth);
                    isConnect = file.exists();
                }
            } catch (Exception e) {
                FileLog.error(ScanImpl.class.getSimpleName(), "checkNetwork-InvocationTargetException");
                // handleSmbException converts the caught exception. A code of -6 or -4 is treated
                // as connected and any other code propagates to the caller; if the helper returns
                // without throwing, the result stays false.
                try {
                    SambaException.handleSmbException(e);
                } catch (SambaException smbException) {
                    int errCode = smbException.getErrorCode();
                    FileLog.error(ScanImpl.class.getSimpleName(), "checkNetwork-SambaException:" + errCode);
                    if ((-6 == errCode)
                        || (-4 == errCode)) {
                        isConnect = true;
                    } else {
                        throw smbException;
                    }
                }
            }
        }
        return isConnect;
    }

    /**
     * logOn
     *
     * @param fileNode fileNode
     * @return boolean
     * @throws SambaException SambaException
     */
    @Override
    public boolean logOn(FileNode fileNode) throws SambaException {
        if (fileNode == null) {
            return false;
        }

        String domain = "";
        if (fileNode.getPath() != null) {
            domain = fileNode.getPath();
        }
        String user = "";
        if (fileNode.getUser() != null) {
            user = fileNode.getUser();
        }
        String password = "";
        if (fileNode.getAddress() != null) {
            password = fileNode.getAddress();
        }

        FileManagerLog.print("logOn", "WLAN\u7f51\u7edc\u8fde\u63a5\u4f20\u9001\u6570\u636e: logon network neighbourhood server");
        // createAuth returns the ANONYMOUS constant when user and password are both empty; nulls
        // were already replaced by "" above, so missing values also count as empty.
        NtlmPasswordAuthentication auth = createAuth(domain, user, password);
        try {
            UniAddress smbAddress = UniAddress.getByName(fileNode.getName());
            SmbSession.logon(smbAddress, auth);
            if (!"".equals(user)) {
                return true;
            }
            if (!"".equals(password)) {
                return true;
            }
            try {
                String domainUrl = "smb://" + fileNode.getName() + "/";
                SmbFile file = new SmbFile(domainUrl);
                file.listFiles();
            } catch (Exception exception) {
                FileLog.error(ScanImpl.class.getSimpleName(), "logOn occurs Exception.");
                String exceptionInfo = exception.toString();
                // The match is on the exception's toString text: a message containing "timedout"
                // maps to code -2 and anything else to -4.
                if (exceptionInfo.contains("timedout")) {
                    FileLog.info(ScanImpl.class.getSimpleName(), "logOn timeout.");
                    throw new SambaException(-2, exceptionInfo);
                } else {
                    throw new SambaException(-4, exceptionInfo);
                }
            }
        } catch (SmbAuthException authException) {
            // In jCIFS, SmbAuthException is a subclass of SmbException, so this handler must come
            // before the SmbException one or it would never run. Two statuses retry with smbj; any
            // other auth failure returns false.
            int ntStatus = authException.getNtStatus();
            FileLog.error(ScanImpl.class.getSimpleName(), "logOn occurs SmbAuthException ntStatus:" + ntStatus);
            if ((-1073741715L == (long) (ntStatus))
                || (-1073741790L == (long) (ntStatus))) {
                return logOnSmbj(fileNode, user, password, ntStatus);
            }
            return false;
        } catch (SmbException smbException) {
            // Here only status -1073741823 retries with smbj. The status is passed along so
            // logOnSmbj can choose the error code if its own attempt fails.
            int ntStatus = smbException.getNtStatus();
            FileLog.error(ScanImpl.class.getSimpleName(), "logOn occurs SmbException ntStatus:" + ntStatus);
            if (-1073741823L == ntStatus) {
                return logOnSmbj(fileNode, user, password, ntStatus);
            }
            return false;
        } catch (SambaException sambaException) {
            // Rethrows the -2/-4 errors from the anonymous listing above; without this clause, the
            // generic Exception handler below would swallow them and return false.
            throw sambaException;
        } catch (Exception e) {
            FileLog.error(ScanImpl.class.getSimpleName(), "logOn occurs exception.");
            return false;
        }

        return true;
    }

    /**
     * getShares
     *
     * @param fileNode fileNode
     * @return boolean
     * @throws SambaException SambaException
     */
    @Override
    public boolean getShares(FileNode fileNode) throws SambaException {
        if (fileNode == null) {
            return false;
        }

        String domain = "";
        if (fileNode.getPath() != null) {
            domain = fileNode.getPath();
        }
        String user = "";
        if (fileNode.getUser() != null) {
            user = fileNode.getUser();
        }
        String password = "";
        if (fileNode.getAddress() != null) {
            password = fileNode.getAddress();
        }

        FileManagerLog.print("getShares", "WLAN\u7f51\u7edc\u8fde\u63a5\u4f20\u9001\u6570\u636e: query shared folders");
        try {
            if (fileNode.getChildren() == null) {
                FileLog.info(ScanImpl.class.getSimpleName(), "getShares-getchildren is null");
                return false;
            }
            fileNode.getChildren().clear();
            SmbFile[] shares = null;
            if ("".equals(user) && "".equals(password)) {
                String domainUrl = "smb://" + fileNode.getName() + "/";
                SmbFile file = new SmbFile(domainUrl);
                shares = file.listFiles();
            } else {
                NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(domain, user, password);
                String domainUrl = "smb://" + fileNode.getName() + "/";
                SmbFile file = new SmbFile(domainUrl, auth);
                shares = file.listFiles();
            }

            if (shares == null) {
                return false;
            }
            addShares(shares, fileNode);
            fileNode.setOrder(1);
            return true;
        } catch (SmbException smbException) {
            int status = smbException.getNtStatus();
            FileLog.error(ScanImpl.class.getSimpleName(), "getShares occurs SmbException status:" + status);
            // These three statuses move to the smbj RPC listing, which fills the children list
            // cleared above; any other SmbException falls through to return false.
            if ((-1073741823L == (long) (status))
                || (-1073741715 == status)
                || (-1073741790L == (long) (status))
            ) {
                return getSharesByRpc(fileNode, user, password);
            }
        } catch (Exception e) {
            FileLog.error(ScanImpl.class.getSimpleName(), "getShares occurs exception.");
        }
        return false;
    }

    /**
     * create server
     *
     * @param result result
     * @return FileNode
     */
    public final FileNode createServerFile(String result) {
        // Turns an IP string that answered a probe into a server node. The node is constructed
        // with the first name from a NetBIOS reverse lookup, or with the IP itself when the lookup
        // returns nothing or throws something other than UnknownHostException. The node's name is
        // the IP in every returned node, and logOn, getShares and the duplicate checks in
        // addServer all use that name. An UnknownHostException for a host that also fails
        // HiDiskCommonUtil.isHostReachable yields null, so DetectTask adds nothing.
        String hostAddr = null;

        try {
            NbtAddress[] addrs = NbtAddress.getAllByAddress(result);
            if (null == addrs || addrs.length == 0) {
                hostAddr = result;
            } else {
                hostAddr = addrs[0].getHostName();
            }
        } catch (UnknownHostException e) {
            FileLog.error(ScanImpl.class.getSimpleName(), "createSambaFile UnknownHostException");
            if (!HiDiskCommonUtil.isHostReachable(result)) {
                return null;
            }
            hostAddr = result;
        } catch (Exception e) {
            FileLog.error(ScanImpl.class.getSimpleName(), "createSambaFile occurs Exception");
            hostAddr = result;
        }
        FileNode fileNode = new FileNode(hostAddr, FileNode.NodeType.SERVER, null);
        // logOn and getShares read the path as the domain, so a new server starts with an empty
        // domain.
        fileNode.setPath("");

        fileNode.setName(result);

        return fileNode;
    }

    /**
     * create jCIFS auth
     *
     * @param domain   domain
     * @param user     user
     * @param password password
     * @return auth
     */
    public NtlmPasswordAuthentication createAuth(String domain, String user, String password) {
        // When both values are empty, jCIFS's shared ANONYMOUS credentials are used instead of an
        // NTLM object with blank fields. Null arguments don't count as empty, which is why logOn
        // passes "" in their place.
        NtlmPasswordAuthentication auth;
        if ("".equals(user) && "".equals(password)) {
            auth = NtlmPasswordAuthentication.ANONYMOUS;
        } else {
            auth = new NtlmPasswordAuthentication(domain, user, password);
        }
        return auth;
    }

    public final ArrayList<FileNode> getServersByBroadcast() throws SambaException {
        ArrayList<FileNode> serverFiles = new ArrayList<>();
        String[] workserver = null;

        try {
            SmbFile ntfile = new SmbFile("smb://", NtlmPasswordAuthentication.ANONYMOUS);
            workserver = ntfile.list();
            FileLog.info(ScanImpl.class.getSimpleName(), "getServersByBroadcast smbFile.list");
        } catch (Exception e) {
            FileLog.error(ScanImpl.class.getSimpleName(), "getServersByBroadcast occurs exception.");
            // If handleSmbException returns instead of throwing, workserver stays null and an
            // empty list is returned.
            SambaException.handleSmbException(e);
        }
        if (workserver != null) {
            for (int i = 0; i < workserver.length; i++) {
                String domain = workserver[i];
                SmbFile domainfile;
                String[] servers = null;
                try {
                    domainfile = new SmbFile("smb://" + domain + "/", NtlmPasswordAuthentication.ANONYMOUS);
                    servers = domainfile.list();
                } catch (Exception e) {
                    FileLog.error(ScanImpl.class.getSimpleName(), "getServersByBroadcast occurs Exception.");
                    // Unknown-host and connection-timeout errors skip just this domain, so one
                    // unreachable domain doesn't end the whole broadcast scan; other errors are
                    // converted and may abort it.
                    if (!isIgnorableError(e)) {
                        SambaException.handleSmbException(e);
                    }
                }
                if (servers == null) {
                    continue;
                }
                for (int j = 0; j < servers.length; j++) {
                    InetAddress inetAddress = null;
                    String serverName = servers[j];
                    try {
                        inetAddress = NbtAddress.getByName(serverName).getInetAddress();
                    } catch (Exception exception) {
                        FileLog.error(ScanImpl.class.getSimpleName(), "getServersByBroadcast occurs Exception.");
                        // handleBroadcastError returns true for an UnknownHostException cause,
                        // which skips the server. For any other cause it converts the error; if
                        // that conversion returns, inetAddress is still null and the check below
                        // skips the server.
                        if (handleBroadcastError(exception)) {
                            continue;
                        }
                    }
                    if (inetAddress == null) {
                        continue;
                    }
                    FileNode fileNode = new FileNode(servers[j], FileNode.NodeType.SERVER, null);
                    fileNode.setPath("");
                    fileNode.setName(inetAddress.getHostAddress());
                    serverFiles.add(fileNode);
                }
            }
        }
        return serverFiles;
    }

    /**
     * get samba servers
     *
     * @param testHandler testHandler
     */
    public final void getServersByIp(Handler testHandler) {
        // Needs a handler and Wi-Fi. Each early exit clears isScanning under LOCK, and every early
        // exit except the null-handler one sends message 19.
        if (testHandler == null) {
            FileLog.info(ScanImpl.class.getSimpleName(), "getServersByIp-handler is null");
            synchronized (LOCK) {
                isScanning = false;
            }
            return;
        }

        boolean ret = false;
        if (!CommonUtil.isWifiConnected()) {
            FileLog.info(ScanImpl.class.getSimpleName(), "getServersByIp-wifi is not connected");
            synchronized (LOCK) {
                isScanning = false;
            }
            Message message = Message.obtain();
            message.what = 19;
            testHandler.sendMessage(message);
            return;
        }

        FileLog.info(ScanImpl.class.getSimpleName(), "getServersByIp-get lanip");
        // The list may contain IPv6 addresses; only entries containing a dot are scanned and
        // counted below.
        ArrayList<String> lanIpList = getLanIpList();
        FileLog.info(ScanImpl.class.getSimpleName(), "getServersByIp-lanip lanIpList.size: " + lanIpList.size());

        FileManagerLog.print("getServersByIp", "WLAN\u7f51\u7edc\u8fde\u63a5\u4f20\u9001\u6570\u636e: scanning neighourhood server");
        ReportUtil.reportEvent990360068();

        if (lanIpList.isEmpty()) {
            FileLog.info(ScanImpl.class.getSimpleName(), "getServersByIp-lanip is null");
            Message message = Message.obtain();
            message.what = 19;
            testHandler.sendMessage(message);
            synchronized (LOCK) {
                isScanning = false;
            }
            return;
        }

        // Clear servers
        synchronized (LOCK) {
            // Earlier results are dropped under LOCK before any task is submitted, so the
            // duplicate checks in addServer and addServers start from an empty list.
            servers.clear();
        }

        FileLog.info(ScanImpl.class.getSimpleName(), "getServersByIp-exce BroadCastTask");
        // The broadcast task runs alongside the probes but isn't part of the countdown, so it
        // can't end the scan by itself.
        BroadCastTask broadCastTask = new BroadCastTask(testHandler);
        CommonFileHelper.executeOnBulkThreadPool(broadCastTask);

        int subnetCount = 0;
        for (String lanip : lanIpList) {
            if (!TextUtils.isEmpty(lanip) && lanip.contains(".")) {
                subnetCount++;
            }
        }
        // For a last octet from 1 to 254, each dotted address gets exactly 253 counted probes (see
        // the loop below), so the counter reaches zero when the last subnet probe finishes.
        // Remembered addresses from SambaCache use the two-argument DetectTask, carry no counter,
        // and so neither delay nor trigger completion.
        AtomicInteger threads = new AtomicInteger(253 * subnetCount);
        ArrayList<String> iplist = SambaCache.readHistory();
        FileLog.info(ScanImpl.class.getSimpleName(), "getServersByIp-lanip ipHistory.size: " + iplist.size());
        for (String ip : iplist) {
            DetectTask task = new DetectTask(testHandler, ip);
            CommonFileHelper.executeOnBulkThreadPool(task);
        }

        // Probe the hosts of each local subnet, spreading outwards from the device's own address
        for (String lanip : lanIpList) {
            if (!TextUtils.isEmpty(lanip) && lanip.contains(".")) {
                String deviceIp = lanip.substring(0, lanip.lastIndexOf(".") + 1);
                int deviceEnd = ParseUtil.parseIntOrZero(lanip.substring(deviceIp.length()));
                int num = deviceEnd / 2;
                int i = 0;
                while (true) {
                    boolean submitted = false;
                    ++i;
                    if (deviceEnd + i < 255) {
                        DetectTask task = new DetectTask(testHandler, deviceIp + (deviceEnd + i), threads);
                        CommonFileHelper.executeOnBulkThreadPool(task);
                        submitted = true;
                    }
                    // The downward walk stops above num so it never overlaps the 1..num range
                    // covered by the bottom walk. The bottom walk uses continue, so the loop can't
                    // end while it is still submitting.
                    if (deviceEnd - i > num) {
                        DetectTask task = new DetectTask(testHandler, deviceIp + (deviceEnd - i), threads);
                        CommonFileHelper.executeOnBulkThreadPool(task);
                        submitted = true;
                    }
                    if (i <= num) {
                        DetectTask task = new DetectTask(testHandler, deviceIp + i, threads);
                        CommonFileHelper.executeOnBulkThreadPool(task);
                        continue;
                    }
                    // The loop ends only in a round where no upward or downward address is left
                    // and the bottom walk is done, by which point every host from 1 to 254 except
                    // deviceEnd has been submitted once.
                    if (!submitted) {
                        ret = true;
                        break;
                    }
                }
            }
        }

        FileLog.info(ScanImpl.class.getSimpleName(), "getServersByIp-processed:" + ret);
        // ret stays false only when no address contained a dot. No counted task then exists to
        // send the final message, so this branch sends 19 and clears isScanning itself.
        if (!ret) {
            Message message = Message.obtain();
            message.what = 19;
            testHandler.sendMessage(message);
            synchronized (LOCK) {
                isScanning = false;
            }
        }
    }

    /**
     * getLanIpList
     *
     * @return ArrayList<String>
     */
    public static ArrayList<String> getLanIpList() {
        // Collects every address on every interface except loopback and link-local ones, so IPv4
        // and IPv6 addresses may both appear. A null enumeration returns an empty list, and an
        // exception ends the walk and returns whatever was collected so far.
        ArrayList<String> lanIpList = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (null == en) {
                FileLog.error(ScanImpl.class.getSimpleName(), "getLanIpList null");
                return lanIpList;
            }
            NetworkInterface ni;
            Enumeration<InetAddress> ips;
            InetAddress inet = null;
            while (en.hasMoreElements()) {
                ni = en.nextElement();
                ips = ni.getInetAddresses();

                while (ips.hasMoreElements()) {
                    inet = ips.nextElement();
                    if (!inet.isLoopbackAddress() && !inet.isLinkLocalAddress()) {
                        lanIpList.add(inet.getHostAddress());
                    }
                }
            }
        } catch (SocketException exception) {
            FileLog.error(ScanImpl.class.getSimpleName(), "getLanIpList occurs SocketException.");
        } catch (Exception exception) {
            FileLog.error(ScanImpl.class.getSimpleName(), "getLanIpList occurs other Exception.");
        }
        return lanIpList;
    }

    /**
     * DetectTask.run reads this before probing, so queued tasks do nothing once the scan is
     * stopped.
     */
    public static boolean isScanRunning() {
        return isScanning;
    }

    /**
     * Writes without taking LOCK; pending DetectTasks then return early but still count down in
     * their finally block.
     */
    public static void stopScanning() {
        isScanning = false;
    }

    /**
     * The last counted DetectTask calls this with false to mark the scan complete.
     */
    public static void updateScanning(boolean newScanning) {
        isScanning = newScanning;
    }

    /**
     * Looks at the exception's cause. An UnknownHostException there skips the server (true).
     * Anything else goes through handleSmbException, which may throw; if it returns, the result is
     * false.
     */
    public final boolean handleBroadcastError(Exception nestedException) throws SambaException {
        if (nestedException.getCause() instanceof UnknownHostException) {
            FileLog.error(ScanImpl.class.getSimpleName(), "getServersByBroadcast occurs UnknownHostException.");
            return true;
        } else {
            FileLog.error(ScanImpl.class.getSimpleName(), "getServersByBroadcast occurs other Exception.");
            SambaException.handleSmbException(nestedException);
            return false;
        }
    }

    /**
     * Decides, for each domain in getServersByBroadcast, whether to skip quietly: on an
     * UnknownHostException, or on an SmbException whose message starts with "Failed to connect:",
     * equals "Connection timeout" or contains the session-setup timeout text. String.valueOf turns
     * a null message into "null", which matches none of these, instead of throwing.
     */
    public final boolean isIgnorableError(Exception nestedException) {
        if (nestedException instanceof UnknownHostException) {
            FileLog.info(ScanImpl.class.getSimpleName(), "getServersByBroadcast-UnknownHostException");
            return true;
        } else if (nestedException instanceof SmbException) {
            String exceptionInfo = String.valueOf(nestedException.getMessage());
            if (exceptionInfo.startsWith("Failed to connect:") || exceptionInfo.equals("Connection timeout")) {
                FileLog.info(ScanImpl.class.getSimpleName(), "getServersByBroadcast-Connection timeout");
                return true;
            } else if (exceptionInfo.contains("timedout waiting for response to SmbComSessionSetupAndX")) {
                FileLog.info(ScanImpl.class.getSimpleName(), "getServersByBroadcast-timedout waiting for response to SmbComSessionSetupAndX");
                return true;
            }
        }
        return false;
    }

    /**
     * Merges a batch by comparing names (IP strings) against this.servers as it stood before the
     * call. For each new node, saved login info is loaded and the node is pushed to
     * SambaFileManager, and all new nodes are appended together after the loop. A node with a null
     * name never counts as a duplicate. The caller in this class holds LOCK.
     */
    public final void addServers(ArrayList<FileNode> newServers) {
        if (newServers == null || newServers.isEmpty()) {
            return;
        }

        ArrayList<FileNode> servers = new ArrayList<>();
        boolean isNewServer;
        for (FileNode newServer : newServers) {
            isNewServer = true;

            // Add new server
            for (FileNode server : this.servers) {
                if (server.getName() != null && newServer.getName() != null &&
                    server.getName().equals(newServer.getName())) {
                    isNewServer = false;
                    break;
                }
            }

            if (isNewServer) {
                servers.add(newServer);
                SambaCache.loadLoginInfo(newServer);
                SambaFileManager.getInstance().updateServer(newServer);
            }
        }
        this.servers.addAll(servers);
    }

    /**
     * Sends message 20, with arg1 set to 1 when the passed flag is true and 0 otherwise; the
     * parameter shadows the static field, so the caller's value is what gets reported. Nothing is
     * sent while SambaFileManager has no servers, so getServers' in-progress branch gives no reply
     * in that case.
     */
    public void notifyServersFound(Handler handler, boolean isScanning) {
        if (SambaFileManager.getInstance().getServers().isEmpty() || handler == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = 20;
        message.arg1 = isScanning ? 1 : 0;
        handler.sendMessage(message);
    }

    /**
     * Appends one SHARE child for each jCIFS entry, skipping names that end in "$"; a null share
     * name isn't skipped. The server's children list must be non-null, which getShares checks
     * before calling.
     */
    public final void addShares(SmbFile[] shares, FileNode server) {
        for (SmbFile share : shares) {
            String shareName = share.getShare();
            if (shareName != null && shareName.endsWith("$")) {
                continue;
            }
            FileNode sambaFile = new FileNode(shareName, FileNode.NodeType.SHARE, server);
            server.getChildren().add(sambaFile);
        }
    }

    /**
     * Single-node form of addServers, used by DetectTask under LOCK. A server already found with
     * the same IP name is ignored here, though DetectTask still sends message 17 for it.
     */
    public final void addServer(FileNode newServer) {
        if (newServer == null) {
            return;
        }
        // Add new server
        boolean isNewServer = true;
        for (FileNode server : this.servers) {
            if (server.getName() != null && newServer.getName() != null &&
                server.getName().equals(newServer.getName())) {
                isNewServer = false;
                break;
            }
        }

        if (isNewServer) {
            SambaCache.loadLoginInfo(newServer);
            SambaFileManager.getInstance().updateServer(newServer);
            this.servers.add(newServer);
        }
    }

    /**
     * Runs getServersByBroadcast once on the pool and merges its results. A SambaException ends
     * the task without merging; any other exception leaves serverFiles null, so nothing is merged.
     */
    public class BroadCastTask implements Runnable {
        public Handler handler;

        public BroadCastTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            ArrayList<FileNode> serverFiles = null;
            try {
                serverFiles = getServersByBroadcast();
            } catch (SambaException broadCastException) {
                FileLog.error(ScanImpl.class.getSimpleName(), "BroadCastTask occurs BroadCastException.");
                return;
            } catch (Exception e) {
                FileLog.error(ScanImpl.class.getSimpleName(), "BroadCastTask occurs Exception.");
            } finally {
                // The logged value is serverFiles == null, so true means nothing was obtained.
                FileLog.info(ScanImpl.class.getSimpleName(), "BroadCastTask-run-got serverFiles = " + (serverFiles == null));
            }

            if (serverFiles != null && !serverFiles.isEmpty()) {
                FileLog.info(ScanImpl.class.getSimpleName(), "BroadCastTask-run-got serverFiles");
                synchronized (LOCK) {
                    addServers(serverFiles);
                    // If the probe countdown has already cleared isScanning, 19 is sent again for
                    // the late additions; while probes are still running, 17 is sent.
                    boolean isScanRunning = isScanning;
                    if (!isScanRunning) {
                        FileLog.info(ScanImpl.class.getSimpleName(), "BroadCastTask-run-got serverFiles serok");
                        Message message = Message.obtain();
                        message.what = 19;
                        handler.sendMessage(message);
                    } else {
                        FileLog.info(ScanImpl.class.getSimpleName(), "BroadCastTask-run-got serverFiles serpartok");
                        Message message = Message.obtain();
                        message.what = 17;
                        handler.sendMessage(message);
                    }
                }
                FileLog.info(ScanImpl.class.getSimpleName(), "BroadCastTask-run-BroadCastException ResultsCount:" + serverFiles.size());
            }

        }
    }

    /**
     * Probes one IP for a listener on port 445, then 139, and adds a host that responds as a
     * server. Instances built with the counter take part in the scan countdown; instances built
     * without it, used for remembered addresses, only add servers.
     */
    public class DetectTask implements Runnable {
        public Handler handler;

        public String ip;

        public AtomicInteger atomicInteger;

        /**
         * Set by connectPort when an attempt fails with an IOException whose text lacks
         * EHOSTUNREACH; run resets it and uses it to decide whether to try port 139.
         */
        public boolean failed;

        public DetectTask(Handler handler, String ip, AtomicInteger atomicInteger) {
            this.handler = handler;
            this.ip = ip;
            this.atomicInteger = atomicInteger;
        }

        public DetectTask(Handler handler, String ip) {
            this.handler = handler;
            this.ip = ip;
        }

        /**
         * Only the TCP connect is attempted, with a 10-second timeout. An SSLSocket doesn't
         * handshake until startHandshake or its first I/O, and this socket is closed without
         * either, so any service that accepts the connection counts. A successful connect returns
         * createServerFile's node, which is null when the NetBIOS lookup throws
         * UnknownHostException and the reachability check fails.
         */
        public final FileNode connectPort(int port) {
            FileNode fileNode = null;
            SSLSocket socket = null;
            SSLSocketFactory fact = null;
            try {
                fact = (SSLSocketFactory) SSLSocketFactory.getDefault();
                socket = (SSLSocket) fact.createSocket();

                SocketAddress addr = new InetSocketAddress(ip, port);
                socket.connect(addr, 10000);

                fileNode = createServerFile(ip);
            } catch (IOException e) {
                FileLog.error(ScanImpl.class.getSimpleName(), "DetectTask connect occurs IOException.");
                String e1 = e.toString();
                // Only IO failures other than EHOSTUNREACH, for example a refused or timed-out
                // connect, mark the probe for a retry on 139.
                if (!e1.contains("EHOSTUNREACH")) {
                    failed = true;
                }
            } catch (Exception e) {
                FileLog.error(ScanImpl.class.getSimpleName(), "DetectTask connect occurs Exception.");
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException exception) {
                        FileLog.error(ScanImpl.class.getSimpleName(), "DetectTask connect close occurs IOException.");
                    }
                }
            }
            return fileNode;
        }

        /**
         * The early return still runs the finally block, so a task skipped because Wi-Fi dropped
         * or the scan was stopped still counts down, and the scan can still reach its completion
         * message.
         */
        @Override
        public void run() {
            failed = false;
            FileNode server = null;
            try {
                if (!CommonUtil.isWifiConnected() || !isScanRunning()) {
                    // no net or not scanning.
                    FileLog.error(ScanImpl.class.getSimpleName(), "DetectTask invalid condition,stop ip detect task");
                    return;
                }
                server = connectPort(445);
                // tcp 139
                if (failed) {
                    FileLog.info(ScanImpl.class.getSimpleName(), "DetectTask-run-connect 139");
                    server = connectPort(139);
                }
            } finally {
                // Adding the server, messaging and the countdown all happen under LOCK, so the
                // final message 19 isn't sent while another task is still adding to the list. Its
                // obj is the live servers list itself, not a copy.
                synchronized (LOCK) {
                    if (server != null) {
                        addServer(server);
                        Message message = Message.obtain();
                        message.what = 17;
                        handler.sendMessage(message);
                    }
                    if (atomicInteger != null) {
                        int len = atomicInteger.decrementAndGet();
                        FileLog.info(ScanImpl.class.getSimpleName(), "Scan finished!" + len);
                        // Only the task that takes the count to exactly zero ends the scan: it
                        // clears isScanning, then sends 19 with the list followed by an empty
                        // message 21.
                        if (len == 0) {
                            updateScanning(false);
                            Message message = Message.obtain();
                            message.what = 19;
                            message.obj = ScanImpl.this.servers;
                            handler.sendMessage(message);
                            handler.sendEmptyMessage(21);
                        }
                    }
                }
            }
        }
    }

    /**
     * Share listing through smbj: connect to the server's name, authenticate anonymously or with
     * user and password and a null domain, open the server-service RPC transport and fetch share
     * entries with getShares1. Entries whose type isn't 0, or whose name is empty, are skipped;
     * the kept shares and the server get order 2. On success the smbj Session is stored on the
     * node with setThumbnail and the client stays open for it.
     */
    public final boolean getSharesByRpc(FileNode fileNode, String user, String password) throws SambaException {

        String serverName = "";
        if (fileNode.getName() != null) {
            serverName = fileNode.getName();
        }

        SMBClient smbjConnector = new SMBClient();
        // The client is created outside the try so the finally block can reach it. isSessionKept
        // becomes true only after the session is stored, so a failure at any earlier step closes
        // the connection.
        boolean isSessionKept = false;
        try {
            FileLog.info(ScanImpl.class.getSimpleName(), "getSharesBySmbjRpc connects start");
            com.hierynomus.smbj.connection.Connection connection = smbjConnector.connect(serverName);
            FileLog.info(ScanImpl.class.getSimpleName(), "getSharesBySmbjRpc connects start");
            AuthenticationContext authCredentials;
            if ("".equals(user) && "".equals(password)) {
                authCredentials = AuthenticationContext.anonymous();
            } else {
                authCredentials = new AuthenticationContext(user, password.toCharArray(), null);
            }
            FileLog.info(ScanImpl.class.getSimpleName(), "getSharesBySmbjRpc authenticate start");
            Session smbSession = connection.authenticate(authCredentials);
            FileLog.info(ScanImpl.class.getSimpleName(), "getSharesBySmbjRpc authenticate end");
            RPCTransport rpcTransport = SMBTransportFactories.SRVSVC.getTransport(smbSession);
            ServerService shareService = new ServerService(rpcTransport);
            List<NetShareInfo1> shareInfos = shareService.getShares1();
            for (NetShareInfo1 shareInfo : shareInfos) {
                if (shareInfo.getType() != 0) {
                    FileLog
                        .warn(ScanImpl.class.getSimpleName(),
                            "invalid shareType");
                    continue;
                }
                String sambaShareName = shareInfo.getNetName();
                if (TextUtils.isEmpty(sambaShareName)) {
                    FileLog.warn(ScanImpl.class.getSimpleName(), "invalid sambaShareName,continue to add other share folder");
                    continue;
                }
                FileNode sambaFile = new FileNode(sambaShareName, FileNode.NodeType.SHARE, fileNode);
                sambaFile.setOrder(2);
                fileNode.getChildren().add(sambaFile);
            }
            fileNode.setThumbnail(smbSession);
            fileNode.setOrder(2);
            isSessionKept = true;
            return true;
        } catch (SMBApiException smbApiException) {
            // SMBApiException and IOException are converted by SambaException helpers, which may
            // throw; false is returned only if they return.
            FileLog.error(ScanImpl.class.getSimpleName(), "getSharesBySmbjRpc occurs SMBApiException errCode:" + smbApiException.getStatusCode());
            SambaException.handleSmbApiException(smbApiException);
            return false;
        } catch (IOException e) {
            FileLog.error(ScanImpl.class.getSimpleName(), "getSharesBySmbjRpc IOexception." + e.getMessage());
            SambaException.handleSmbIOException(e);
            return false;
        } catch (SMBRuntimeException e) {
            // smbj runtime errors and null pointers during authentication end in false without any
            // SambaException, unlike the two cases above.
            FileLog.error(ScanImpl.class.getSimpleName(), "smbjLogOn occurs SMBRuntimeException.");
            return false;
        } catch (NullPointerException nullPointerException) {
            FileLog.error(ScanImpl.class.getSimpleName(), "getSharesBySmbjRpc authenticate null pointer exception.");
            return false;
        } finally {
            if (!isSessionKept) {
                CommonUtils.closeQuietly(smbjConnector);
            }
        }
    }

    /**
     * smbj logon used when jCIFS fails with certain NT statuses. On success the node gets order 2
     * and keeps the open Session through setThumbnail, and the client stays open. For an
     * IOException, the jCIFS status picks the error: -1073741715 becomes SambaException -6, which
     * checkNetwork treats as connected, and any other status goes through handleSmbIOException.
     */
    public boolean logOnSmbj(FileNode fileNode, String user, String password, int ntStatus) throws SambaException {
        String serverName = "";
        if (fileNode.getName() != null) {
            serverName = fileNode.getName();
        }

        SMBClient smbjConnector = new SMBClient();
        boolean isSessionKept = false;
        try {
            com.hierynomus.smbj.connection.Connection connection = smbjConnector.connect(serverName);
            AuthenticationContext authCredentials;
            if ("".equals(user) && "".equals(password)) {
                authCredentials = AuthenticationContext.anonymous();
            } else {
                authCredentials = new AuthenticationContext(user, password.toCharArray(), null);
            }
            Session smbSession = connection.authenticate(authCredentials);
            // Order 2 is the value both smbj paths set, and checkNetwork only probes order 1.
            fileNode.setOrder(2);
            fileNode.setThumbnail(smbSession);
            isSessionKept = true;
            return true;
        } catch (SMBApiException smbApiException) {
            FileLog.error(ScanImpl.class.getSimpleName(), "smbjLogOn occurs SMBApiException errCode:" + smbApiException.getStatusCode());
            // handleSmbApiException and handleSmbException may throw; if they return, control
            // falls through to the final return false.
            SambaException.handleSmbApiException(smbApiException);
        } catch (IOException e) {
            FileLog.error(ScanImpl.class.getSimpleName(), "smbjLogOn occurs IOException.");
            if (-1073741715L == ntStatus) {
                throw new SambaException(-6, e.getMessage());
            } else {
                SambaException.handleSmbIOException(e);
            }
        } catch (SMBRuntimeException e) {
            FileLog.error(ScanImpl.class.getSimpleName(), "smbjLogOn occurs SMBRuntimeException.");
            SambaException.handleSmbException(e);
        } catch (Exception e) {
            FileLog.error(ScanImpl.class.getSimpleName(), "smbjLogOn occurs unKnowException.");
            return false;
        } finally {
            if (!isSessionKept) {
                CommonUtils.closeQuietly(smbjConnector);
            }
        }
        return false;
    }
}
