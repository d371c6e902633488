/*
 * Android bound service that keeps one TCP connection to a host and port taken from the binding
 * Intent, and exposes sending and reconnecting through an ISocketService binder. Connecting runs
 * on a background executor: the old socket is released, a new one opened, a ReadRunnable started
 * to read it, and a heartbeat scheduled on the main-thread Handler. Connection results, heartbeat
 * replies and other incoming text are reported as broadcast Intents using the action constants
 * below. sendTime is shared between sendMsg and the heartbeat, so a heartbeat goes out only after
 * ten seconds without any outgoing write.
 */
package com.sytanix.baselib.net.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.sytanix.baselib.ISocketService;
import com.sytanix.baselib.utils.Executors;
import com.sytanix.baselib.utils.LogTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.Arrays;

public class SocketConnService extends Service {

    private static final String TAG = "SocketConnService";

    /**
     * Default target; onBind overwrites both HOST and PORT from the Intent extras.
     */
    private String HOST = "10.0.1.19";

    public int PORT = 8686;

    public static final String MESSAGE_ACTION = "message_action";
    public static final String HEART_BEAT_ACTION = "heart_beat_action";

    /**
     * Broadcast actions sent after each connect attempt; CONNECT_FAILED is also sent when the read
     * loop ends while its socket is still open.
     */
    public static final String CONNECT_SUCCESS = "connect_success";
    public static final String CONNECT_FAILED = "connect_failed";

    /**
     * Held weakly; isConnected treats a null or cleared reference as disconnected.
     */
    private WeakReference<Socket> mSocket;

    /**
     * Created when the service is constructed on the main thread, so the heartbeat runs on the
     * main looper.
     */
    private Handler mHandler = new Handler();

    // 10 秒钟的心跳频率
    private static final long HEART_BEAT_RATE = 10 * 1000;

    /**
     * Checks every HEART_BEAT_RATE and sends only when the last write is at least that old; e.g.
     * after connecting at 0 s with a message sent at 4 s, the check at 10 s sees 6 s and skips, so
     * the heartbeat goes out at 20 s.
     */
    private Runnable heartBeatRunnable = new Runnable() {

        @Override
        public void run() {

            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                Packet packet = new Packet();
                packet.setData("epro heart app");
                byte[] msg = PacketHelper.sendPacket(packet);
                // The socket write runs off the main thread; a failed write triggers a full
                // reconnect.
                Executors.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!sendMsg(msg)) {
                            retryConnect();
                        }

                    }
                });
            }
            // Rescheduled even when nothing was sent; only release() stops the cycle.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * Time of the last successful write in epoch milliseconds; reset to 0 by release so the first
     * check after connecting always sends.
     */
    private long sendTime = 0L;

    private ISocketService.Stub iBackService  =new ISocketService.Stub() {
        @Override
        public boolean sendMessage(String message) {
            return sendMsg(message);
        }

        @Override
        public void retryConnect() {
            SocketConnService.this.retryConnect();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // A missing port extra gives 0; every bind starts a new connection attempt.
        HOST=intent.getStringExtra("host");
        PORT=intent.getIntExtra("port",0);
        initSocket();
        // Returns before the connection is made; the outcome arrives by broadcast.
        return iBackService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public boolean sendMsg(String msg) {
        return sendMsg(msg.getBytes());
    }

    public boolean isConnected() {
        // Checks only local socket state, not the peer, so a dropped link is found only when a
        // write fails or the read loop ends.
        return mSocket != null && mSocket.get() != null&& !mSocket.get().isClosed()&& !mSocket.get().isOutputShutdown();
    }

    public boolean sendMsg(byte[] msg) {
        if (!isConnected()) {
            LogTools.debug(TAG+"_sendMsg", "!isConnected");
            return false;
        }

        Socket socket = mSocket.get();
        try {
            OutputStream os = socket.getOutputStream();
            os.write(msg);
            os.flush();
            // Only successful writes reset the heartbeat timer.
            sendTime = System.currentTimeMillis();
            LogTools.debug(TAG+"_sendMsg", new String(msg));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            LogTools.error(TAG+"_sendMsg", e);
            // Failure is reported only by the return value; reconnecting is left to callers, as
            // the heartbeat does.
            return false;
        }
    }

    public void retryConnect() {
        initSocket();
    }

    private void initSocket() {
        Executors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Stops the old heartbeat and closes the old socket before a new one is opened, so
                // two heartbeat cycles don't run at once.
                release();
                Socket socket = null;
                try {
                    // Blocking connect on the executor thread; an IOException leaves socket null
                    // and leads to CONNECT_FAILED.
                    socket = new Socket(HOST, PORT);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogTools.error(TAG + "_initSocket", e);
                }
                if (socket != null) {
                    mSocket = new WeakReference<>(socket);
                    // mSocket is set first because ReadRunnable reads it when it starts.
                    Executors.getInstance().execute(new ReadRunnable());
                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                    Intent intent = new Intent(CONNECT_SUCCESS);
                    sendBroadcast(intent);
                }else {
                    Intent intent = new Intent(CONNECT_FAILED);
                    sendBroadcast(intent);
                }
            }
        });

    }

    /**
     * Closing the socket makes a blocked read in ReadRunnable throw and end; since the socket is
     * then already closed, that reader sends no CONNECT_FAILED.
     */
    private void releaseLastSocket() {
        try {
            if (mSocket != null) {
                Socket sk = mSocket.get();
                if (sk != null && !sk.isClosed()) {
                    sk.close();
                    mSocket.clear();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogTools.error(TAG + "_releaseLastSocket", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    private void release() {
        sendTime = 0L;
        mHandler.removeCallbacks(heartBeatRunnable);
        releaseLastSocket();
    }

    /**
     * Reads up to 4096 bytes at a time and treats each read as one whole message, so text split
     * across reads, or two messages in one read, are broadcast as they arrived.
     */
    class ReadRunnable implements Runnable {
        @Override
        public void run() {
            Socket s = mSocket.get();
            if (s != null) {
                try {
                    InputStream is = s.getInputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while (!s.isClosed()&& !s.isInputShutdown()) {
                        len = is.read(buffer);
                        // -1 means the peer closed its side of the stream.
                        if (len == -1) {
                            break;
                        } else {
                            if (len > 0) {
                                Packet packet = PacketHelper.parsePacket(Arrays.copyOf(buffer, len));
                                LogTools.debug("SocketConnService","receive data:" + packet.getData());
                                // A heartbeat reply is broadcast under its own action and skips
                                // the MESSAGE_ACTION broadcast.
                                if(packet.getData().equals("epro heart device")){
                                    //接收心跳信息的通知
                                    Intent intent = new Intent(HEART_BEAT_ACTION)
                                            .putExtra("heartbeat", packet.getData());
                                    sendBroadcast(intent);
                                    continue;
                                }
                                if(packet.getData()!=null) {
                                    //处理 其它 的消息，目前只有心跳事件
                                }
                                Intent intent = new Intent(MESSAGE_ACTION);
                                intent.putExtra("message",packet.getData());
                                sendBroadcast(intent);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogTools.error(TAG + "_ReadRunnable", e);
                }
                // Only a socket this loop still finds open is closed and reported as
                // CONNECT_FAILED.
                if (!s.isClosed()) {
                    try {
                        s.close();
                    } catch (IOException e) {
                        LogTools.error(TAG + "_ReadRunnable", e);
                    }
                    sendBroadcast(new Intent(CONNECT_FAILED));
                }
            }
        }
    }
}
