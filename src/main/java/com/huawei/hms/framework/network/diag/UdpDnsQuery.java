/*
 * Checks whether a DNS server answers. queryDns reads a domain from a string resource, encodes an
 * address query for that host with writeQuestion and writeDomainName, and sends it over UDP to
 * port 53 of the given server. It then waits up to 3 seconds for one reply and parses it with
 * readAnswers. The result holds a status code and the elapsed milliseconds: 0 when readAnswers
 * accepts the reply, 3 when it rejects it, 2 on timeout, and 1 on other I/O failures. The input
 * stream wraps the receive buffer before sending, so parsing reads the reply in place.
 */
package com.huawei.hms.framework.network.diag;

import android.content.Context;
import android.os.SystemClock;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.restclient.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;

public class UdpDnsQuery {

    // Writes the name as length-prefixed labels followed by a terminating zero byte
    private void writeDomainName(DataOutputStream dataOutputStream, String name) throws IOException {
        String[] split = name.split("\\.");
        for (String str : split) {
            dataOutputStream.writeByte((byte) str.length());
            dataOutputStream.write(str.getBytes(Charset.forName("UTF-8")));
        }
        dataOutputStream.writeByte(0);
    }

    public DiagResult queryDns(String dnsServer) {
        Context context = com.huawei.hms.framework.network.util.ContextProvider.getContext();
        DiagResult singleDiagResult = new DiagResult();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        byte[] buffer = new byte[1024];
        // Wraps the same array that receive fills later. ByteArrayInputStream supports the mark
        // and reset calls that readAnswers uses.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        DatagramSocket socket = null;
        try {
            DatagramSocket datagramSocket = new DatagramSocket();
            socket = datagramSocket;
            // An expired wait in receive throws SocketTimeoutException, which is reported as
            // status 2.
            datagramSocket.setSoTimeout(3000);
            URL url;
            try {
                url = new URL(context.getString(R.string.netdiag_domain));
            } catch (Throwable e) {
                Logger.v("UdpDnsQuery", "DEFAULT_DOMAIN_NAME failed: " + e);
                // Returns with the failure status; the finally block still records the elapsed
                // time.
                singleDiagResult.setStatus(1);
                return singleDiagResult;
            }
            writeQuestion(dataOutputStream, url.getHost());
            // A server name that cannot be resolved throws UnknownHostException. That is an
            // IOException, so it yields status 1.
            InetAddress serverAddress = InetAddress.getByName(dnsServer);
            socket.send(new DatagramPacket(outputStream.toByteArray(), outputStream.size(), serverAddress, 53));
            // The reply is read into the 1024-byte buffer, and any bytes beyond that are dropped.
            socket.receive(new DatagramPacket(buffer, 1024));
            if (readAnswers(dataInputStream)) {
                singleDiagResult.setStatus(0);
            } else {
                singleDiagResult.setStatus(3);
            }
        } catch (SocketTimeoutException e) {
            Logger.v("UdpDnsQuery", " UdpDnsQuery timeout");
            singleDiagResult.setStatus(2);
        } catch (IOException e) {
            Logger.v("UdpDnsQuery", " UdpDnsQuery fail");
            singleDiagResult.setStatus(1);
        } finally {
            // Runs on every exit, including the early return and the exception paths, so the
            // elapsed time is always set. The socket is null only if its construction failed.
            long totalTime = SystemClock.elapsedRealtime() - elapsedRealtime;
            singleDiagResult.setTotalTime(totalTime);
            Logger.v("UdpDnsQuery", "  Status: " + singleDiagResult.getStatus() + "   TotalTime: " + totalTime);
            if (socket != null) {
                socket.close();
            }
            IoUtils.closeSecure(dataOutputStream);
            IoUtils.closeSecure(dataInputStream);
        }
        return singleDiagResult;
    }

    /**
     * Reads a length byte and skips that many bytes, stopping after the zero byte. For 3 www 7
     * example 3 com 0, it skips 3, 7 and 3 bytes, then reads 0 and stops.
     */
    private void skipDomainName(DataInputStream dataInputStream) throws IOException {
        byte readByte;
        do {
            readByte = dataInputStream.readByte();
            Logger.v("UdpDnsQuery", "labelLength" + ((int) readByte));
            dataInputStream.skip(readByte);
        } while (readByte != 0);
    }

    // Header (id 1, recursion desired, one question) followed by an A/IN question for the name
    private void writeQuestion(DataOutputStream dataOutputStream, String name) throws IOException {
        dataOutputStream.writeShort(1);
        dataOutputStream.writeShort(256);
        dataOutputStream.writeShort(1);
        // The answer, authority and additional counts are zero in a query.
        dataOutputStream.writeShort(0);
        dataOutputStream.writeShort(0);
        dataOutputStream.writeShort(0);
        writeDomainName(dataOutputStream, name);
        dataOutputStream.writeShort(1);
        dataOutputStream.writeShort(1);
        // Makes sure every written byte is in the array that queryDns sends.
        dataOutputStream.flush();
    }

    // Returns true only if every answer record is an IPv4 address record
    private boolean readAnswers(DataInputStream dataInputStream) throws IOException {
        // Skips the ID, flags and question count, then reads the answer count. The authority and
        // additional counts that follow are skipped unread.
        dataInputStream.skip(2);
        dataInputStream.skip(2);
        dataInputStream.skip(2);
        short answerCount = dataInputStream.readShort();
        dataInputStream.skip(2);
        dataInputStream.skip(2);
        // Skips the echoed question name, type and class, which leaves the stream at the first
        // answer.
        skipDomainName(dataInputStream);
        dataInputStream.skip(2);
        dataInputStream.skip(2);
        // With an answer count of zero the loop does not run and true is returned, so the status
        // is 0.
        int[] addresses = new int[answerCount];
        for (int i = 0; i < answerCount; i++) {
            // Peeks one byte and rewinds so the name format can be chosen without consuming it.
            dataInputStream.mark(1);
            byte readByte = dataInputStream.readByte();
            dataInputStream.reset();
            // A compressed name is a two-byte pointer
            if ((readByte & 192) == 192) {
                dataInputStream.skip(2);
            } else {
                skipDomainName(dataInputStream);
            }
            // Then come the class (skipped), the TTL (read and discarded) and the data length.
            short type = dataInputStream.readShort();
            dataInputStream.skip(2);
            dataInputStream.readInt();
            short dataLength = dataInputStream.readShort();
            // An address record needs a 4-byte payload. The first record of any other type or
            // length stops parsing and returns false.
            if (type == 1 && dataLength == 4) {
                addresses[i] = dataInputStream.readInt();
            } else {
                dataInputStream.skip(dataLength);
                return false;
            }
        }
        return true;
    }
}
