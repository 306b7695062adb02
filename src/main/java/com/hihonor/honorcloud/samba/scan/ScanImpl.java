/*
 * Finds SMB servers on the local Wi-Fi network, logs on to them and lists their shares. getServers
 * starts a scan in getServersByIp, which queues one BroadCastTask for NetBIOS browsing, one
 * DetectTask for each remembered IP and counted DetectTasks for the other host numbers of each
 * local IPv4 subnet. Found servers are merged into serverList under the shared lock and announced
 * to the caller's Handler by message codes. The static isScanning flag blocks a second scan and
 * makes queued probes skip their work; the counted task that finishes last clears it. Log-on and
 * share listing try jcifs (SMB1) first and switch to smbj when one NT status comes back, recording
 * version 1 or 2 on the SambaFile and, for smbj, keeping the session on it.
 */
package com.hihonor.honorcloud.samba.scan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.common.SMBRuntimeException;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hihonor.honorcloud.base.common.ParseUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.log.HiLogger;
import com.hihonor.honorcloud.samba.cache.SambaCache;
import com.hihonor.honorcloud.samba.dynamiclink.SambaException;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.rapid7.client.dcerpc.mssrvs.ServerService;
import com.rapid7.client.dcerpc.mssrvs.dto.NetShareInfo1;
import com.rapid7.client.dcerpc.transport.RPCTransport;
import com.rapid7.client.dcerpc.transport.SMBTransportFactories;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.codelibs.jcifs.smb1.Config;
import org.codelibs.jcifs.smb1.UniAddress;
import org.codelibs.jcifs.smb1.netbios.NbtAddress;
import org.codelibs.jcifs.smb1.NtlmPasswordAuthentication;
import org.codelibs.jcifs.smb1.SmbAuthException;
import org.codelibs.jcifs.smb1.SmbException;
import org.codelibs.jcifs.smb1.SmbFile;
import org.codelibs.jcifs.smb1.SmbSession;

/**
 * ScanImpl
 * its for scan sambaServer.
 */
public final class ScanImpl {
    private static final String TAG = "ScanImpl";

    private static final String PROTOCOL = "smb://";

    private static final String PATH_SEPARATOR = "/";

    private static final String EMPTY_STRING = "";

    /**
     * SMB direct-over-TCP port, probed first; BACKUP_PORT, the NetBIOS session port, is only tried
     * when this attempt fails with an IOException other than host-unreachable.
     */
    private static final int DEFAULT_PORT = 445;

    private static final int BACKUP_PORT = 139;

    /**
     * Given to jcifs by the constructor as its response timeout in milliseconds; it is a string
     * because Config.setProperty takes string values.
     */
    private static final String RESPONSE_TIMEOUT = "20000";

    /**
     * Monitor shared by the calling thread, BroadCastTask and every DetectTask; serverList is
     * cleared and merged, and the end-of-scan decision is made, only while holding it.
     */
    private static final Object lock = new Object();

    /**
     * Volatile so DetectTask.run and isScanning() see the end of a scan without taking lock; it is
     * set in getServers and cleared either early in getServersByIp or by the counted DetectTask
     * that brings the counter to zero.
     */
    private static volatile boolean isScanning = false;

    /**
     * Built lazily by getInstance; once it exists, the Context passed to later calls is ignored.
     */
    private static ScanImpl instance;

    /**
     * Servers found in the current scan, at most one per non-null IP; cleared when a scan starts
     * and handed as msg.obj with the final message, so the receiver gets this same list object.
     */
    private ArrayList<SambaFile> serverList = new ArrayList<SambaFile>();

    /**
     * get ScanImpl
     * @param context Context.
     * @return ScanImpl
     */
    public synchronized static ScanImpl getInstance(Context context) {
        if (null == instance) {
            instance = new ScanImpl(context);
        }
        return instance;
    }

    /**
     * Signals that cached servers exist by sending message 20 with arg1 set to 1 when isForce is
     * true and 0 otherwise; the message carries no other data. Nothing is sent when the
     * SambaFileManager cache is empty or the handler is null.
     */
    public void sendCacheToUI(Handler handler, boolean isForce) {
        if (!SambaFileManager.getInstatnce().getSambaFileCache().isEmpty()) {
            if (null != handler) {
                Message message = Message.obtain();
                message.what = 20;
                message.arg1 = isForce ? 1 : 0;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * get isScanning
     * @return isScanning
     */
    public static boolean isScanning() {
        return isScanning;
    }

    /**
     * Writes the volatile flag without taking lock; getServers wraps its call in lock itself.
     */
    public static void setIsScanning(boolean isScanningTmp) {
        isScanning = isScanningTmp;
    }

    /**
     * get Servers.
     *
     * @param handle Handler
     */
    public void getServers(Handler handle, boolean isForce) throws SambaException {
        FilesLogger.i(TAG, "getServers-Start");
        if (isScanning) {
            FilesLogger.i(TAG, "getServers-isScanning");
            sendCacheToUI(handle, isScanning);
            return;
        }

        if (!SambaFileManager.getInstatnce().getSambaFileCache().isEmpty() && !isForce) {
            if (null != handle) {
                FilesLogger.i(TAG, "getServers-cacheList");
                sendCacheToUI(handle, isScanning);
                return;
            }
        }

        // Taken under lock so the flag change is ordered with the serverList reset and task
        // updates that use the same monitor.
        synchronized (lock) {
            setIsScanning(true);
        }

        FilesLogger.i(TAG, "getServers-getServersByIp");
        // only support ip mode
        getServersByIp(handle);

        FilesLogger.i(TAG, "getServers-End");
    }

    /**
     * log On.
     *
     * @param sambaFile SambaFile
     * @return status
     */
    public boolean logOn(SambaFile sambaFile) throws SambaException {
        if (null == sambaFile) {
            return false;
        }
        String domainName = "";
        String userName = "";
        String password = "";
        if (sambaFile.getDomain() != null) {
            domainName = sambaFile.getDomain();
        }
        if (sambaFile.getUserName() != null) {
            userName = sambaFile.getUserName();
        }
        if (sambaFile.getPwd() != null) {
            password = sambaFile.getPwd();
        }

        HiLogger.hiLogPrintf("logOn",
                "WLAN\u7f51\u7edc\u8fde\u63a5\u4f20\u9001\u6570\u636e: logon network neighbourhood server");
        NtlmPasswordAuthentication auth = getAuth(domainName, userName, password);

        // ip
        try {
            // Opens a session against the address resolved from the stored IP. For guests the
            // server root must then also be listable before true is returned, otherwise a
            // SambaException is raised.
            SmbSession.logon(UniAddress.getByName(sambaFile.getIp()), auth);
            // for guest
            if (EMPTY_STRING.equals(userName) && EMPTY_STRING.equals(password)) {
                SmbFile smb;
                try {
                    String smbUrl = PROTOCOL + sambaFile.getIp() + PATH_SEPARATOR;
                    smb = new SmbFile(smbUrl);
                    // CIFS connection as anonymous
                    smb.listFiles();
                } catch (Exception ex) {
                    FilesLogger.e(TAG, "logOn occurs Exception.");
                    String ErrorMessage = ex.toString();
                    // unable to connect
                    if (ErrorMessage.contains("timedout")) {
                        FilesLogger.i(TAG, "logOn timeout.");
                        throw new SambaException(-2, ErrorMessage);
                    } else {
                        // other reason
                        throw new SambaException(-4, ErrorMessage);
                    }
                }
            }
            return true;
        } catch (SmbAuthException e) {
            // SmbAuthException extends SmbException in jcifs, so this catch must stay above that
            // one; authentication failures with any other NT status fall through to return false.
            FilesLogger.e(TAG, "logOn occurs SmbAuthException.");
            int role = e.getNtStatus();
            String msg = e.getMessage();
            if (-1073741715L == role) {
                throw new SambaException(-6, msg);
            }
        } catch (SmbException e) {
            // Only this NT status value leads to smbj. A SambaException from smbjLogOn leaves
            // logOn directly, because sibling catch clauses do not catch exceptions thrown inside
            // a catch block. Other statuses return false.
            FilesLogger.e(TAG, "logOn occurs SmbException\u3002");
            // fall back to smbj
            if (-1073741823L == e.getNtStatus()) {
                smbjLogOn(sambaFile, userName, password);
                return true;
            }
        } catch (SambaException e) {
            // Placed before the generic catch so the -2 and -4 codes from the guest check reach
            // the caller.
            throw e;
        } catch (Exception e) {
            FilesLogger.e(TAG, "logOn occurs exception.");
            return false;
        }

        return false;
    }

    /**
     * Logs on with smbj, anonymously when user and password are both empty and otherwise with them
     * and a null domain. On success it stores the session on sambaFile and marks it version 2, and
     * the client is left open because the session lives on its connection. On every other path the
     * finally block closes the client. Library errors are passed to the SambaException helpers.
     */
    public void smbjLogOn(SambaFile sambaFile, String userName, String password) throws SambaException {
        String ip = "";
        if (sambaFile.getIp() != null) {
            ip = sambaFile.getIp();
        }
        SMBClient client = new SMBClient();
        Connection connection = null;
        Session session = null;
        boolean isSessionKept = false;
        try {
            connection = client.connect(ip);
            // for guest
            if (EMPTY_STRING.equals(userName) && EMPTY_STRING.equals(password)) {
                session = connection.authenticate(AuthenticationContext.anonymous());
            } else {
                session = connection.authenticate(new AuthenticationContext(userName, password.toCharArray(), null));
            }
            sambaFile.setVersion(2);
            sambaFile.setSession(session);
            isSessionKept = true;
        } catch (SMBApiException e) {
            FilesLogger.e(TAG, "smbjLogOn occurs SMBApiException.");
            SambaException.handleSmbApiException(e);
        } catch (IOException e) {
            FilesLogger.e(TAG, "smbjLogOn occurs IOException.");
            SambaException.handleSmbIOException(e);
        } catch (SMBRuntimeException e) {
            FilesLogger.e(TAG, "smbjLogOn occurs SMBRuntimeException.");
            SambaException.handleSmbException(e);
        } finally {
            if (!isSessionKept) {
                client.close();
            }
        }
    }

    /**
     * Returns the shared anonymous credentials when user and password are both empty, ignoring
     * domainName; otherwise builds NTLM credentials from all three. Example: ("WORKGROUP", "", "")
     * yields ANONYMOUS.
     */
    public NtlmPasswordAuthentication getAuth(String domainName, String userName, String password) {
        // for guest
        return (EMPTY_STRING.equals(userName) && EMPTY_STRING.equals(password))
                ? NtlmPasswordAuthentication.ANONYMOUS
                : new NtlmPasswordAuthentication(domainName, userName, password);
    }

    /**
     * get sub share directories.
     *
     * @param sambaFile sambaFile
     * @return sharedirectories
     */
    public boolean getShares(SambaFile sambaFile) throws SambaException {
        if (null == sambaFile) {
            return false;
        }
        String domainName = "";
        String userName = "";
        String password = "";
        if (sambaFile.getDomain() != null) {
            domainName = sambaFile.getDomain();
        }
        if (sambaFile.getUserName() != null) {
            userName = sambaFile.getUserName();
        }
        if (sambaFile.getPwd() != null) {
            password = sambaFile.getPwd();
        }

        HiLogger.hiLogPrintf("getShares",
                "WLAN\u7f51\u7edc\u8fde\u63a5\u4f20\u9001\u6570\u636e: query shared folders");
        SmbFile[] shareDirs;
        try {
            ArrayList<SambaFile> children = sambaFile.getChildren();
            if (null == children) {
                FilesLogger.i(TAG, "getShares-getchildren is null");
                return false;
            }
            // clear the child cache
            children.clear();
            NtlmPasswordAuthentication auth;
            SmbFile smb;
            // for guest
            if (EMPTY_STRING.equals(userName) && EMPTY_STRING.equals(password)) {
                // Guest listing passes no credentials; the other branch sends NTLM credentials
                // including the stored domain.
                String smbUrl = PROTOCOL + sambaFile.getIp() + PATH_SEPARATOR;
                smb = new SmbFile(smbUrl);
                shareDirs = smb.listFiles();
            } else {
                auth = new NtlmPasswordAuthentication(domainName, userName, password);
                String smbUrl = PROTOCOL + sambaFile.getIp() + PATH_SEPARATOR;
                smb = new SmbFile(smbUrl, auth);
                shareDirs = smb.listFiles();
            }

            if (null == shareDirs) {
                return false;
            }

            // Shares are added and the version recorded only after a non-null listing.
            addChild(shareDirs, sambaFile);
            sambaFile.setVersion(1);
            return true;
        } catch (SmbException e) {
            // A SambaException thrown by the fallback leaves getShares directly, since the generic
            // catch below does not apply to exceptions raised inside this catch.
            if (e.getNtStatus() == -1073741823L) {
                getSharesBySmbjRpc(sambaFile, userName, password);
                return true;
            }
            FilesLogger.e(TAG, "getShares occurs SmbException.");
        } catch (Exception e) {
            FilesLogger.e(TAG, "getShares occurs exception.");
        }
        return false;
    }

    /**
     * Lists shares through the server service RPC pipe over an smbj session and appends one SHARE
     * child marked version 2 per accepted share to the list getShares has just cleared. On success
     * the session is kept on sambaFile with version 2 and the client stays open; on any other path
     * the finally block closes it.
     */
    private void getSharesBySmbjRpc(SambaFile sambaFile, String userName, String password) throws SambaException {
        String ip = "";
        if (sambaFile.getIp() != null) {
            ip = sambaFile.getIp();
        }
        SMBClient client = new SMBClient();
        Connection connection = null;
        Session session = null;
        boolean isSessionKept = false;
        try {
            connection = client.connect(ip);
            // for guest
            if (EMPTY_STRING.equals(userName) && EMPTY_STRING.equals(password)) {
                session = connection.authenticate(AuthenticationContext.anonymous());
            } else {
                session = connection.authenticate(new AuthenticationContext(userName, password.toCharArray(), null));
            }
            RPCTransport transport = SMBTransportFactories.SRVSVC.getTransport(session);
            ServerService serverService = new ServerService(transport);
            List<NetShareInfo1> infos = serverService.getShares1();
            // Only shares whose type value is exactly 0, a disk share, and whose name is non-empty
            // are kept; every other entry is skipped with a warning.
            for (NetShareInfo1 info : infos) {
                // only disk shares
                if (info.getType() != 0) {
                    FilesLogger.w(TAG, "invalid shareType");
                    continue;
                }
                String sambaShareName = info.getNetName();
                if (TextUtils.isEmpty(sambaShareName)) {
                    FilesLogger.w(TAG, "invalid sambaShareName,continue to add other share folder");
                    continue;
                }
                SambaFile tempSambaFile = new SambaFile(sambaShareName, SambaFile.FileType.SHARE, sambaFile);
                tempSambaFile.setVersion(2);
                sambaFile.getChildren().add(tempSambaFile);
            }
            sambaFile.setSession(session);
            sambaFile.setVersion(2);
            isSessionKept = true;
        } catch (SMBApiException e) {
            FilesLogger.e(TAG, "getSharesBySmbjRpc SMBApiException.");
            SambaException.handleSmbApiException(e);
        } catch (IOException e) {
            FilesLogger.e(TAG, "getSharesBySmbjRpc IOexception.");
            SambaException.handleSmbIOException(e);
        } catch (SMBRuntimeException e) {
            FilesLogger.e(TAG, "smbjLogOn occurs SMBRuntimeException.");
        } finally {
            if (!isSessionKept) {
                client.close();
            }
        }
    }

    /**
     * Adds one SHARE child per listed entry, skipping names that end in "$" (hidden or
     * administrative shares). A null share name is not skipped. Example: IPC$, C$ and Public yield
     * only Public.
     */
    private void addChild(SmbFile[] shareDirs, SambaFile sambaFile) {
        for (SmbFile smb : shareDirs) {
            String shareDir = smb.getShare();
            // skip special share
            if (shareDir == null || !shareDir.endsWith("$")) {
                SambaFile tempSambaFile = new SambaFile(shareDir, SambaFile.FileType.SHARE, sambaFile);
                sambaFile.getChildren().add(tempSambaFile);
            }
        }
    }

    private ArrayList<SambaFile> getServersByBroadcast() throws SambaException {
        // Local list that hides the field of the same name; BroadCastTask merges it into the field
        // through addServer.
        ArrayList<SambaFile> serverList = new ArrayList<SambaFile>();
        String[] servers = null;

        try {
            String protocol = PROTOCOL;
            SmbFile smbFile = new SmbFile(protocol, NtlmPasswordAuthentication.ANONYMOUS);

            // 枚举当前网络中的所有smbfile
            servers = smbFile.list();
            FilesLogger.i(TAG, "getServersByBroadcast smbFile.list");
        } catch (Exception e) {
            FilesLogger.e(TAG, "getServersByBroadcast occurs exception.");
            try {
                SambaException.handleSmbException(e);
            } catch (SambaException sambaException) {
                throw sambaException;
            }
        }

        if (null != servers) {
            for (int i = 0; i < servers.length; i++) {
                String[] lans = null;
                try {
                    lans = new SmbFile(PROTOCOL + servers[i] + PATH_SEPARATOR,
                            NtlmPasswordAuthentication.ANONYMOUS).list();
                } catch (Exception e) {
                    FilesLogger.e(TAG, "getServersByBroadcast occurs Exception.");
                    // Errors that isOtherException accepts only skip this workgroup; other errors
                    // go to handleSmbException, and a SambaException from it ends the whole
                    // broadcast scan.
                    if ((isOtherException(e))) {
                        continue;
                    } else {
                        try {
                            SambaException.handleSmbException(e);
                        } catch (SambaException sambaException) {
                            throw sambaException;
                        }
                    }
                }

                if (null != lans) {
                    for (int k = 0; k < lans.length; k++) {
                        InetAddress ip = null;
                        try {
                            NbtAddress addr = NbtAddress.getByName(lans[k]);
                            ip = addr.getInetAddress();
                        } catch (Exception e) {
                            FilesLogger.e(TAG, "getServersByBroadcast occurs Exception.");
                            // A name that no longer resolves is skipped. isHostException may
                            // throw; if it returns false, ip stays null and the name is not added.
                            if (isHostException(e)) {
                                continue;
                            }
                        }

                        if (null != ip) {
                            SambaFile tmpFile = new SambaFile(lans[k], SambaFile.FileType.SERVER, null);
                            tmpFile.setDomain("");
                            tmpFile.setIp(ip.getHostAddress());
                            serverList.add(tmpFile);
                        }
                    }
                }
            }
        }
        return serverList;
    }

    /**
     * Returns true when the cause is an UnknownHostException. Otherwise the exception goes to
     * handleSmbException; a SambaException from it is rethrown, and if none is thrown the result
     * is false.
     */
    private boolean isHostException(Exception e) throws SambaException {
        if (e.getCause() instanceof UnknownHostException) {
            FilesLogger.e(TAG, "getServersByBroadcast occurs UnknownHostException.");
            return true;
        } else {
            FilesLogger.e(TAG, "getServersByBroadcast occurs other Exception.");
            try {
                SambaException.handleSmbException(e);
            } catch (SambaException ex) {
                throw ex;
            }
        }
        return false;
    }

    /**
     * Accepts an UnknownHostException, or an SmbException whose message begins with "Failed to
     * connect:", equals "Connection timeout" or contains the session-setup timeout text.
     * String.valueOf turns a null message into "null", so the string checks never throw.
     */
    private boolean isOtherException(Exception e) {
        if (e instanceof UnknownHostException) {
            FilesLogger.i(TAG, "getServersByBroadcast-UnknownHostException");
            return true;
        } else if (e instanceof SmbException) {
            String errorMsg = String.valueOf(e.getMessage());
            if (errorMsg.startsWith("Failed to connect:") || errorMsg.equals("Connection timeout")) {
                FilesLogger.i(TAG, "getServersByBroadcast-Connection timeout");
                return true;
            } else if (errorMsg.contains("timedout waiting for response to SmbComSessionSetupAndX")) {
                FilesLogger.i(TAG, "getServersByBroadcast-timedout waiting for response to SmbComSessionSetupAndX");
                return true;
            }
        }
        return false;
    }

    /**
     * Queues one scan round and returns without waiting. With no handler, no Wi-Fi or no local
     * address it clears isScanning and, except for the missing handler, sends message 19.
     * Otherwise it clears serverList, queues a BroadCastTask and an uncounted probe per history
     * IP, then for each dotted local address probes the other host numbers 1 to 254 that share its
     * first three octets, nearest first. The counted probe that brings the counter to zero ends
     * the scan.
     */
    private void getServersByIp(Handler handler) {
        if (null == handler) {
            FilesLogger.i(TAG, "getServersByIp-handler is null");
            synchronized (lock) {
                isScanning = false;
            }
            return;
        }

        if (!CommonUtil.isWifiConnected()) {
            FilesLogger.i(TAG, "getServersByIp-wifi is not connected");
            synchronized (lock) {
                isScanning = false;
            }
            Message msg = Message.obtain();
            msg.what = 19;
            handler.sendMessage(msg);
            return;
        }
        FilesLogger.i(TAG, "getServersByIp-get lanip");
        ArrayList<String> lanIpList = getLanIpList();
        FilesLogger.i(TAG, "getServersByIp-lanip lanIpList.size: " + lanIpList.size());
        HiLogger.hiLogPrintf("getServersByIp",
                "WLAN\u7f51\u7edc\u8fde\u63a5\u4f20\u9001\u6570\u636e: scanning neighourhood server");
        ReportUtil.reportScanSamba();
        if (lanIpList.isEmpty()) {
            FilesLogger.i(TAG, "getServersByIp-lanip is null");
            Message msg = Message.obtain();
            msg.what = 19;
            handler.sendMessage(msg);
            synchronized (lock) {
                isScanning = false;
            }
            return;
        }

        synchronized (lock) {
            serverList.clear();
        }

        FilesLogger.i(TAG, "getServersByIp-exce BroadCastTask");
        CommonFileHelper.executeSambaThread(new BroadCastTask(handler));

        int subnetCount = 0;
        for (String lanIp : lanIpList) {
            if (!TextUtils.isEmpty(lanIp) && lanIp.contains(".")) {
                subnetCount++;
            }
        }
        // One count per counted probe: each dotted local address yields exactly 253 probes (1 to
        // 254 minus itself). Every counted task decrements it, even one that skips its probe, so
        // it reaches zero only after all of them have run.
        AtomicInteger mTaskCounter = new AtomicInteger(253 * subnetCount);
        // history ip
        ArrayList<String> ipHistory = SambaCache.getIpHistorys();
        FilesLogger.i(TAG, "getServersByIp-lanip ipHistory.size: " + ipHistory.size());
        // History probes carry no counter, so they neither delay nor trigger the end-of-scan
        // message.
        for (String lanip : ipHistory) {
            CommonFileHelper.executeSambaThread(new DetectTask(handler, lanip));
        }
        // lan ip
        boolean processed = false;
        for (String lanIp : lanIpList) {
            if (TextUtils.isEmpty(lanIp) || !lanIp.contains(".")) {
                continue;
            }
            String ipPrefix = lanIp.substring(0, lanIp.lastIndexOf(".") + 1);
            int ipSuffix = ParseUtil.parseInt(lanIp.substring(ipPrefix.length()));
            boolean hasNext = true;
            // Each round probes suffix+i while below 255, suffix-i while above half, and i while i
            // is at most half, covering the upper range, the range just below and 1..half with no
            // overlap. For suffix 10 (half 5), round 1 probes .11, .9, .1 and round 5 probes .15,
            // .5; from round 6 only upward. Round 245 probes nothing, after 244+4+5 = 253 tasks.
            for (int i = 1, half = ipSuffix / 2; hasNext; ++i) {
                hasNext = false;
                if ((ipSuffix + i) < 255) {
                    CommonFileHelper.executeSambaThread(
                        new DetectTask(handler, ipPrefix + (ipSuffix + i), mTaskCounter));
                    hasNext = true;
                }
                if ((ipSuffix - i) > half) {
                    CommonFileHelper.executeSambaThread(
                    new DetectTask(handler, ipPrefix + (ipSuffix - i), mTaskCounter));
                    hasNext = true;
                }
                if (i <= half) {
                    CommonFileHelper.executeSambaThread(
                        new DetectTask(handler, ipPrefix + i, mTaskCounter));
                    hasNext = true;
                }
                // The loop only ends through this break, so processed becomes true as soon as one
                // local address has been swept.
                if (!hasNext) {
                    processed = true;
                    break;
                }
            }
        }
        FilesLogger.i(TAG, "getServersByIp-processed:" + processed);
        // processed stays false only when no local address contains a dot, for example only IPv6
        // addresses; then no counted task exists, so the scan is ended here, though the broadcast
        // task already queued still runs.
        if (!processed) {
            Message msg = Message.obtain();
            msg.what = 19;
            handler.sendMessage(msg);
            synchronized (lock) {
                isScanning = false;
            }
        }
    }

    /**
     * Adds servers whose IP is not yet in serverList, restoring each one's stored login info and
     * updating SambaFileManager first. An entry with a null IP never matches an existing one, so
     * it is always added. Callers hold lock.
     */
    private void addServer(ArrayList<SambaFile> servers) {
        if (null == servers || servers.isEmpty()) {
            return;
        }
        boolean flag = true;
        ArrayList<SambaFile> tmpServerList = new ArrayList<SambaFile>();
        for (SambaFile tmpSambaFile : servers) {
            flag = true;
            for (SambaFile sambaFile : serverList) {
                if (sambaFile.getIp() == null || tmpSambaFile.getIp() == null) {
                    continue;
                }
                if (sambaFile.getIp().equals(tmpSambaFile.getIp())) {
                    flag = false;
                    break;
                }
            }
            if (!flag) {
                continue;
            }
            tmpServerList.add(tmpSambaFile);

            SambaCache.readSamabaLoginInfoFromCache(tmpSambaFile);
            SambaFileManager.getInstatnce().updateSambaServer(tmpSambaFile);
        }
        serverList.addAll(tmpServerList);
    }

    /**
     * Same rule for a single server: it returns early if the IP already exists, otherwise loads
     * cached login info, updates SambaFileManager and appends. DetectTask calls it under lock.
     */
    private void addServer(SambaFile sambaFile) {
        if (null == sambaFile) {
            return;
        }
        for (SambaFile existFile : serverList) {
            if (existFile.getIp() == null || sambaFile.getIp() == null) {
                continue;
            }
            if (existFile.getIp().equals(sambaFile.getIp())) {
                return;
            }
        }
        SambaCache.readSamabaLoginInfoFromCache(sambaFile);
        SambaFileManager.getInstatnce().updateSambaServer(sambaFile);
        serverList.add(sambaFile);
    }

    /**
     * Sets process-wide jcifs properties: UTF-8 names and a 20000 ms response timeout. A failure
     * is only logged and leaves the jcifs defaults in place.
     */
    private ScanImpl(Context context) {
        try {
            Config.setProperty("jcifs.encoding", "UTF-8");
            Config.setProperty("jcifs.smb.client.responseTimeout", RESPONSE_TIMEOUT);
        } catch (Exception e) {
            FilesLogger.e(TAG, "ScanImpl occurs InvocationTargetException.");
        }
    }

    /**
     * Collects the text form of every non-loopback, non-link-local address on every interface,
     * IPv4 and IPv6 alike, which is why getServersByIp keeps only entries with a dot. On an
     * exception it returns what was gathered so far, possibly an empty list.
     */
    private static ArrayList<String> getLanIpList() {
        ArrayList<String> lanIpList = new ArrayList<String>();
        try {
            // get ip list.
            Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
            if (ifaces == null) {
                FilesLogger.e(TAG, "getLanIpList null");
                return lanIpList;
            }
            while (ifaces.hasMoreElements()) {
                NetworkInterface iface = ifaces.nextElement();
                Enumeration<InetAddress> iaddrs = iface.getInetAddresses();
                while (iaddrs.hasMoreElements()) {
                    InetAddress iaddr = iaddrs.nextElement();
                    if (iaddr.isLoopbackAddress() || iaddr.isLinkLocalAddress()) {
                        continue;
                    }
                    lanIpList.add(iaddr.getHostAddress());
                }
            }
        } catch (SocketException e) {
            FilesLogger.e(TAG, "getLanIpList occurs SocketException.");
        } catch (Exception e) {
            FilesLogger.e(TAG, "getLanIpList occurs other Exception.");
        }
        return lanIpList;
    }

    /**
     * check sambaServer status.
     *
     * @param sambaFile SambaFile.
     * @param msg       String
     * @return boolean
     */
    public boolean checkNetwork(SambaFile sambaFile, String msg) throws SambaException {
        FilesLogger.i(TAG, "checkNetwork-Start");
        boolean retValue = false;
        boolean failFlag = (null == sambaFile || null == sambaFile.getParent() || null == msg);

        if (failFlag) {
            FilesLogger.i(TAG, "checkNetwork-null");
            return false;
        }

        String smbUrl = PROTOCOL + sambaFile.getParent().getIp() + PATH_SEPARATOR + sambaFile.getFileName();
        if (null != sambaFile.getMountedPath() && msg.startsWith(sambaFile.getMountedPath())) {
            smbUrl += msg.substring(sambaFile.getMountedPath().length());
        }
        if (sambaFile.getVersion() == 1) {
            try {
                NtlmPasswordAuthentication auth;
                SmbFile smbSystem;
                String userName = "";
                String password = "";
                if (sambaFile.getParent().getUserName() != null) {
                    userName = sambaFile.getParent().getUserName();
                }
                if (sambaFile.getParent().getPwd() != null) {
                    password = sambaFile.getParent().getPwd();
                }

                if (EMPTY_STRING.equals(userName) && EMPTY_STRING.equals(password)) {
                    FilesLogger.i(TAG, "checkNetwork-login no name");
                    smbSystem = new SmbFile(smbUrl);
                } else {
                    FilesLogger.i(TAG, "checkNetwork-login use name");
                    String domain = "";
                    if (sambaFile.getParent().getDomain() != null) {
                        domain = sambaFile.getParent().getDomain();
                    }
                    auth = new NtlmPasswordAuthentication(domain, userName, password);
                    smbSystem = new SmbFile(smbUrl, auth);
                }
                retValue = smbSystem.exists();
            } catch (Exception exception) {
                FilesLogger.e(TAG, "checkNetwork-InvocationTargetException");
                try {
                    SambaException.handleSmbException(exception);
                    return false;
                } catch (SambaException ex) {
                    // Error codes -6 and -4 count as the server answering, so true is returned;
                    // other codes are rethrown. If handleSmbException returns without throwing,
                    // the result is false.
                    int event = ex.getErrorCode();
                    FilesLogger.e(TAG, "checkNetwork-SambaException:" + event);
                    if (event == -6 || event == -4) {
                        return true;
                    } else if (!retValue) {
                        throw ex;
                    }
                    return true;
                }
            }
        } else {
            return retValue;
        }

        return retValue;
    }

    /**
     * Clears the flag without taking lock; DetectTasks that have not yet started see it and skip
     * their probes.
     */
    public static void resetScanning() {
        isScanning = false;
    }

    /**
     * Runs broadcast discovery on a samba thread and merges its results under lock. A failure ends
     * the task with no handler message, and an empty result sends nothing. When servers are found
     * it sends 19 if the IP scan has already finished, or 17 while it is still running.
     */
    private class BroadCastTask implements Runnable {
        private Handler mHandler;

        public BroadCastTask(Handler handle) {
            this.mHandler = handle;
        }

        @Override
        public void run() {
            boolean isSpecialException = true;
            ArrayList<SambaFile> serverFiles;
            try {
                serverFiles = getServersByBroadcast();
                isSpecialException = serverFiles == null;
            } catch (SambaException broadCastException) {
                FilesLogger.e(TAG, "BroadCastTask occurs BroadCastException.");
                return;
            } catch (Exception e) {
                FilesLogger.e(TAG, "BroadCastTask occurs Exception.");
                return;
            } finally {
                FilesLogger.i(TAG, "BroadCastTask-run-got serverFiles = " + isSpecialException);
            }

            if (null != serverFiles && !serverFiles.isEmpty()) {
                FilesLogger.i(TAG, "BroadCastTask-run-got serverFiles");
                int resultsCount = serverFiles.size();
                synchronized (lock) {
                    addServer(serverFiles);
                    if (!isScanning) {
                        FilesLogger.i(TAG, "BroadCastTask-run-got serverFiles serok");
                        Message msg = Message.obtain();
                        msg.what = 19;
                        mHandler.sendMessage(msg);
                    } else {
                        FilesLogger.i(TAG, "BroadCastTask-run-got serverFiles serpartok");
                        Message msg = Message.obtain();
                        msg.what = 17;
                        mHandler.sendMessage(msg);
                    }
                }
                FilesLogger.i(TAG, "BroadCastTask-run-BroadCastException ResultsCount:" + resultsCount);
            }
        }
    }

    /**
     * Probes one IP for an SMB port and adds a server entry if it answers. The three-argument
     * constructor serves the counted subnet sweep; the two-argument one, used for history IPs,
     * leaves mTaskCounter null.
     */
    private class DetectTask implements Runnable {
        private Handler mHandler;

        private String ip;

        private AtomicInteger mTaskCounter;

        /**
         * Set by connect when the first port fails with an IOException other than
         * host-unreachable; reset at the start of run.
         */
        private boolean mNeedTryBackup;

        public DetectTask(Handler handle, String ip, AtomicInteger taskCounter) {
            this.mHandler = handle;
            this.ip = ip;
            this.mTaskCounter = taskCounter;
        }

        public DetectTask(Handler handle, String ip) {
            this.mHandler = handle;
            this.ip = ip;
        }

        /**
         * Opens a TCP connection with a 10-second timeout and closes it right away; success builds
         * a SERVER entry through createSambaFile, which may still return null. The socket comes
         * from the default SSL factory, but nothing is read or written, so only the connect is
         * tested.
         */
        private SambaFile connect(int port) {
            SSLSocket sslSocket = null;
            SambaFile retSambaFile = null;
            try {
                // 连接SMB服务器，判定是否存活在线
                SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                sslSocket = (SSLSocket) factory.createSocket();
                sslSocket.connect(new InetSocketAddress(ip, port), 10000);
                retSambaFile = createSambaFile(ip);
            } catch (IOException e2) {
                FilesLogger.e(TAG, "DetectTask connect occurs IOException.");
                // EHOSTUNREACH means no host is there, so the backup port is skipped; any other
                // IOException leads run to try port 139.
                String serverErrorMsg = e2.toString();
                // host reachable, so retry on the backup port
                if (!serverErrorMsg.contains("EHOSTUNREACH")) {
                    mNeedTryBackup = true;
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "DetectTask connect occurs Exception.");
            } finally {
                if (sslSocket != null) {
                    try {
                        sslSocket.close();
                    } catch (IOException e2) {
                        FilesLogger.e(TAG, "DetectTask connect close occurs IOException.");
                    }
                }
            }
            return retSambaFile;
        }

        /**
         * Skips the probe when Wi-Fi is gone or the scan has ended, but the finally block still
         * runs, so every counted task decrements the counter. Under lock a found server is added
         * and 17 sent. The task that drops the counter to zero clears isScanning and sends 19 with
         * serverList as obj, then empty message 21.
         */
        @Override
        public void run() {
            mNeedTryBackup = false;
            SambaFile retSambaFile = null;
            try {
                if (!CommonUtil.isWifiConnected() || !isScanning()) {
                    FilesLogger.e(TAG, "DetectTask invalid condition,stop ip detect task");
                    return;
                }
                retSambaFile = connect(DEFAULT_PORT);
                if (mNeedTryBackup) {
                    FilesLogger.i(TAG, "DetectTask-run-connect 139");
                    retSambaFile = connect(BACKUP_PORT);
                }
            } finally {
                synchronized (lock) {
                    if (null != retSambaFile) {
                        addServer(retSambaFile);
                        Message msg = Message.obtain();
                        msg.what = 17;
                        mHandler.sendMessage(msg);
                    }
                    if (mTaskCounter != null) {
                        int curCount = mTaskCounter.decrementAndGet();
                        FilesLogger.i(TAG, "Scan finished!" + curCount);
                        if (curCount == 0) {
                            isScanning = false;
                            Message msg = Message.obtain();
                            msg.what = 19;
                            msg.obj = serverList;
                            mHandler.sendMessage(msg);
                            mHandler.sendEmptyMessage(21);
                        }
                    }
                }
            }
        }
    }

    /**
     * Names the server by a NetBIOS lookup on the IP, taking the first name returned, or the IP
     * itself when none come back or the lookup fails. On UnknownHostException the entry is dropped
     * (null) unless HiDiskCommonUtil.isHostValid accepts the IP. The result has an empty domain
     * and the probed IP.
     */
    private SambaFile createSambaFile(String ip) {
        String tmpServer = null;
        try {
            NbtAddress[] lsnbAddrs = NbtAddress.getAllByAddress(ip);
            if (lsnbAddrs != null && lsnbAddrs.length != 0) {
                tmpServer = lsnbAddrs[0].getHostName();
            } else {
                tmpServer = ip;
            }
        } catch (UnknownHostException e) {
            FilesLogger.e(TAG, "createSambaFile UnknownHostException");
            if (!HiDiskCommonUtil.isHostValid(ip)) {
                return null;
            }
            tmpServer = ip;
        } catch (Exception e) {
            FilesLogger.e(TAG, "createSambaFile occurs Exception");
            tmpServer = ip;
        }
        SambaFile tmpFile = new SambaFile(tmpServer, SambaFile.FileType.SERVER, null);
        tmpFile.setDomain("");
        tmpFile.setIp(ip);
        return tmpFile;
    }
}
