/*
 * Sends each message, prefixed with the caller's file and line, to Android logcat under one shared
 * app tag, and appends entries above verbose to a size-capped text file through a background pool.
 * The public debug, verbose, error and toJson entry points funnel into log or e, which filter by
 * logLevel. They then pass to the private log that splits long text, and to switchLevel, which
 * picks the logcat call and calls print2File. The print switch, the write switch and the app tag
 * are static state that Builder.build sets through the singleton. The instance method
 * startCreateLogCollector separately zips earlier capture folders, trims the capture root, and
 * starts logcat processes that dump into a new timestamped folder.
 */
package com.sytanix.baselib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogTools {
    /**
     * Used as the tag on the collector's own debug messages and as a logcat filter in
     * createYSXLog; logcat lines from switchLevel use appLogTag instead.
     */
    public static String TAG = "LogTools_" ;
    /**
     * Minimum level shown: log and e drop anything below it. The default of 0 lets every level
     * through.
     */
    public static int logLevel;
    private static volatile LogTools instance;
    /**
     * Only checked for calls whose printLog argument is true; calls passing false are logged even
     * when this is off.
     */
    private static boolean isLogPrint = true;//是否打印
    public static String mLogMsg;//log信息

    private static boolean isLogWrite = true;//是否写入文件

    private static final String eProLogDir = "eProLog";

    /**
     * Tag for every logcat line and file entry; the caller's TAG is folded into the message text
     * instead.
     */
    private static String appLogTag = "LogTools_";

    /**
     * Rebuilt on every print2File call under the class lock; each write task receives its own
     * reference through its constructor, so later overwrites do not change a queued entry.
     */
    public static String sDateLogContent;
    public static String sFinalFullPath;


    private static final String dropbox = "/data/system/dropbox";
    private static final String kernel = "/data/media/awlog/kernel/kmsg";
    /**
     * Evaluated during class initialization, so AppContext must already return a context the first
     * time LogTools is touched.
     */
    private static final String dir = AppContext.getInstance().getContext().getExternalFilesDir("") + File.separator + "petsnowylog" +
            File.separator;
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static Builder createBuilder() {
        return new Builder();
    }

    private LogTools() {
    }
    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * other threads, and the inner check stops two threads that passed the outer check from both
     * creating one.
     */
    public static LogTools getInstance() {
        if (instance == null) {
            synchronized (LogTools.class) {
                if (instance == null) {
                    instance = new LogTools();
                }
            }
        }
        return instance;
    }


    public static void debug(String TAG, Object msg) {
        debug(TAG, msg, true);
    }



    public static void verbose(String TAG, Object msg) {
        log(TAG, msg, Log.VERBOSE, true);
    }

    /**
     * Passing false here bypasses the isLogPrint switch entirely.
     */
    public static void debug(Object msg, boolean printLog) {
        debug("", msg, printLog);
    }

    public static void debug(Object msg) {
        debug("", msg, true);
    }

    /**
     * Strings pass through unchanged; any other object is serialised with Gson first, so a map
     * holding a=1 logs as {"a":1}.
     */
    public static void toJson(String TAG, Object msg) {
        if (msg instanceof String) {
            debug(TAG, msg, true);
        } else {
            debug(TAG, new Gson().toJson(msg), true);
        }
    }

    public static void toJson(Object msg) {
        toJson("", msg);
    }

    public static void debug(String TAG, Object msg, boolean printLog) {
        log(TAG, msg, Log.DEBUG, printLog);
    }

    /**
     * Delegates with an empty tag; a null throwable is silently ignored by e.
     */
    public static void error(Throwable error) {
        e("", error);
    }

    public static void error(String TAG, Throwable error) {
        e(TAG, error);
    }

    /**
     * 获取调用者所在的文件名和行号(跳过本类及线程类的栈帧)
     *
     * @return
     */
    private static String getFunctionName() {
        // Native frames are skipped as well, and the result looks like "[ MainActivity.java:42 ]".
        // Null comes back only when every frame is skipped.
        StackTraceElement elements[] = Thread.currentThread().getStackTrace();
        if (elements != null) {
            for (StackTraceElement stackTrace : elements) {
                if (stackTrace.isNativeMethod()) {
                    continue;
                }
                if (stackTrace.getClassName().equals(Thread.class.getName())) {
                    continue;
                }
                if (stackTrace.getClassName().equals(LogTools.class.getName())) {
                    continue;
                }
                return "[ " + stackTrace.getFileName() + ":" + stackTrace.getLineNumber() + " ]";
            }
        }
        return null;
    }

    /**
     * A false printLog skips the isLogPrint check. Levels of 8 or more are clamped to 7, a null
     * tag becomes empty and a null message gets a placeholder. For example, with logLevel 4 a
     * DEBUG (3) call is dropped, while WARN (5) passes.
     */
    public static void log(String TAG, Object msg, int level, boolean printLog) {
        if (printLog) {
            if (!isLogPrint) return;
        }
        String result = null;
        if (level >= 8) level = 7;
        if (TAG == null) TAG = "";
        if (msg == null) msg = "Object is null";
        if (logLevel <= level) { //是否显示设置 和 是否显示当前 级别
            String methodNames = getFunctionName();
            if (methodNames != null) {
                result = methodNames + " - " + msg;
            } else {
                result = msg.toString();
            }
            log(TAG, result, level);
        }
    }


    /**
     * Builds one ERROR-level string: the caller prefix and the throwable's toString, then one "[
     * file:line ]" row per frame of the throwable's own stack. Rows are CRLF separated.
     */
    private static void e(String TAG, Throwable error) {
        if (error == null) return;
        if (TAG == null) TAG = "";
        if (logLevel <= Log.ERROR) {
            StringBuffer result = new StringBuffer();
            String methodName = getFunctionName();
            StackTraceElement stackTraces[] = error.getStackTrace();
            if (methodName != null) {
                result.append(methodName + " - " + error + "\r\n");
            } else {
                result.append(error + "\r\n");
            }
            if (stackTraces.length > 0) {
                for (StackTraceElement stackTrace : stackTraces) {
                    if (stackTrace != null) {
                        String fileName = stackTrace.getFileName();
                        int lineNumber = stackTrace.getLineNumber();
                        result.append("[ " + fileName + ":" + lineNumber + " ]\r\n");
                    }
                }
            }
            log(TAG, result.toString(), Log.ERROR);
        }
    }

    /**
     * Splits text over 1000 characters into 1000-character chunks, each logged and written as a
     * separate entry with the same tag. This keeps lines under logcat's per-line limit. For 2500
     * characters the chunks are 0–1000, 1000–2000 and 2000–2500.
     */
    private static void log(String TAG, String msg, int level) {
        if (msg.length() > 1000) { //分段打印
            for (int i = 0; i < msg.length(); i += 1000) {
                if (i + 1000 < msg.length()) {
                    String longMsg = msg.substring(i, i + 1000);
                    switchLevel(TAG, level, longMsg);
                } else {
                    String longMsg = msg.substring(i, msg.length());
                    switchLevel(TAG, level, longMsg);
                }
            }
        } else {
            switchLevel(TAG, level, msg);
        }

    }

    private static void switchLevel(String TAG, int level, String msg) {
        // The text becomes "TAG__msg". Level 7 matches no case, so it is not printed to logcat but
        // is still written to the file below.
        String infoTag = TAG + "__" + msg;
        switch (level) {
            case Log.VERBOSE:
                Log.v(appLogTag, infoTag);
                break;
            case Log.DEBUG:
                Log.d(appLogTag, infoTag);
                break;
            case Log.INFO:
                Log.i(appLogTag, infoTag);
                break;
            case Log.WARN:
                Log.w(appLogTag, infoTag);
                break;
            case Log.ERROR:
                Log.e(appLogTag, infoTag);
                break;
        }

        // Verbose entries never reach the file, and turning isLogWrite off stops all file output.
        if (level > Log.VERBOSE && isLogWrite) {
            print2File(appLogTag, infoTag);
        }

    }


    private static String toFormat(String json, boolean isFormat, boolean isUnicodeToCn) {
        if (json == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        int index = 0;
        boolean isQuote = false; //当前是否在引号内
        char[] chars = json.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            switch (ch) {
                case ' ':
                case '\t':
                case '\n':
                    if (isQuote) result.append(ch);
                    continue;
                case '"':
                    if (i > 0 && chars[i - 1] != '\\') {//判断前一个字符是否是转意字符
                        isQuote = !isQuote;//取反处理
                    }
                    result.append(ch);
                    break;
                case ',':
                    result.append(ch);
                    if (!isQuote) {
                        if (isFormat) {
                            result.append("\n");
                            for (int j = 0; j < index; j++) result.append("\t");//添加缩进
                        } else if (isUnicodeToCn) {
                            result.append(' ');
                        }
                    }
                    break;
                case ':':
                    result.append(ch);
                    if (!isQuote && isUnicodeToCn) result.append(' ');//输出:后空格
                    break;
                case '[':
                case '{':
                    result.append(ch);
                    if (!isQuote && isFormat) {
                        result.append("\n");
                        index++;
                        for (int j = 0; j < index; j++) result.append("\t");//添加缩进
                    }
                    break;
                case ']':
                case '}':
                    if (!isQuote) {
                        if (isFormat) {
                            result.append("\n");
                            index--;
                            for (int j = 0; j < index; j++) result.append("\t");//添加缩进
                        }
                        result.append(ch);
                    } else {
                        result.append(ch);
                    }
                    break;
                case 65279://BOM(0xFEFF)字符, 只在引号内保留
                    if (isQuote) result.append(ch);
                    break;
                default:
                    result.append(ch);
            }
        }
        return result.toString();
    }

    //日志写入文件
    public static synchronized void  print2File(String TAG, String msg) {
        // Synchronized so the size check, rotation and the shared static fields are handled by one
        // thread at a time. The file write itself happens later on the pool.
        String logDir = dir;
        String savePath = logDir + File.separator + "sytanix_log.txt";
        if (TextUtils.isEmpty(savePath)) return;
        if (!createOrExistsFile(savePath)) return;
        File file = new File(savePath);
        //文件大于5M时重命名归档, 本次日志不再写入
        if (file.exists() && file.length() >= 1024 * 1024 * 5L) {
            // Archive names are the active file name prefixed with month, day, hour, minute and
            // second. Two rotations within one second would share a name.
            SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
            String dateTime = sdf.format(new Date());
            File renameTo = new File(logDir + File.separator + dateTime + "_sytanix_log.txt");
            file.renameTo(renameTo);
            //文件数超过15个时删除最早的文件
            File curLogFile = new File(logDir);
            if (curLogFile != null && curLogFile.isDirectory() && curLogFile.exists()) {
                //获取文件夹中所有的日志文件, 按修改时间排序
                File[] logFiles = orderByDate(curLogFile);
                // The listing covers every file in the folder, sorted oldest first, and only the
                // single oldest one is deleted per rotation once more than 15 exist.
                if (logFiles != null && logFiles.length > 15) {
                    File firstFile = logFiles[0];
                    if (firstFile != null && firstFile.exists()) {
                        logFiles[0].delete();
                    }
                }
            }

            // Recreates an empty active file so the next call appends to it.
            if (!createOrExistsFile(savePath)) return;
            return;
        }

         // Entry layout: timestamp with milliseconds, process id, thread id, tag, ": ", message,
         // then the platform line separator.
         sDateLogContent = (new SimpleDateFormat("MM-dd HH:mm:ss.SSS ", Locale.getDefault()).format(new Date()))
                + " " + android.os.Process.myPid() + " " + Thread.currentThread().getId() + " "
                + TAG + ": " + msg + LINE_SEPARATOR;
        sFinalFullPath = savePath;
        // 使用线程池来操作文件, 防止主线程阻塞
        writeLogTask writeLogTask = new writeLogTask(sFinalFullPath, sDateLogContent);
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().submit(writeLogTask);
    }

    /**
     * Opens the file in append mode for one entry and closes it in finally. On an IOException the
     * stack trace is printed and that entry is lost.
     */
    static class writeLogTask implements Runnable{

        private final String logPath;
        private final String logContent;

        writeLogTask(String logPath, String logContent) {
            this.logPath = logPath;
            this.logContent = logContent;
        }

        @Override
        public void run() {
            //写入数据

            BufferedWriter output = null;
            try{
                output = new BufferedWriter(new FileWriter(logPath, true));
                output.write(logContent);
            }catch(IOException e){
                e.printStackTrace();
            }finally{
                try{
                    if(output != null) output.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Sorts ascending by last-modified time, so index 0 is the oldest file. The comparator returns
     * the sign of the long difference instead of casting it to int, which avoids overflow on large
     * gaps.
     */
    public static File[] orderByDate(File curLogFile) {
        File[] files = curLogFile.listFiles();
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File file1, File file2) {
                long diff = file1.lastModified() - file2.lastModified();
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }

            public boolean equals(Object object) {
                return true;
            }

        });
        return files;
    }

    private static boolean createOrExistsFile(final String filePath) {
        // A null or all-whitespace path is treated as no file and yields false.
        return createOrExistsFile(isSpace(filePath) ? null : new File(filePath));
    }

    /**
     * True when the path already exists as a regular file or was just created. False when it is a
     * directory, its parent folders cannot be made, or creation throws.
     */
    private static boolean createOrExistsFile(final File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean createOrExistsDir(final File file) {
        // True if the folder already exists as a directory or mkdirs just created it with any
        // missing parents.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Defaults differ from the class's initial values: printing off, empty tag, writing on.
     * Building with untouched defaults therefore mutes printLog=true calls and blanks the app tag.
     */
    public static class Builder {
        private boolean isLogPrint;
        private String appLogTag;
        private boolean isLogWrite;

        public Builder() {
            isLogPrint = false;
            appLogTag = "";
            isLogWrite = true;
        }

        public Builder setLogPrint(boolean value) {
            this.isLogPrint = value;
            return this;
        }


        public Builder setLogWrite(boolean isLogWrite) {
            this.isLogWrite = isLogWrite;
            return this;
        }


        public Builder setAppLogTag(String appLogTag) {
            this.appLogTag = appLogTag;
            return this;
        }

        /**
         * Writes into the static fields through the singleton, so the settings apply process-wide
         * to every later call; the returned object is the shared instance.
         */
        public LogTools build() {
            LogTools log = getInstance();
            log.isLogPrint = isLogPrint;
            log.appLogTag = appLogTag;
            log.isLogWrite = isLogWrite;
            return log;
        }
    }

    /**
     *  日志缓冲区类型
     */
    private String[] logCategory = { "radio", "main", "system", "events" };


    /**
     * Runs on the Executors pool. It zips at most one leftover capture folder, trims the root to
     * about 100 MB, then creates a new timestamped folder and starts crash and app logcat dumps
     * into it.
     */
    public void startCreateLogCollector(Context context){
        Executors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis(); // 记录创建zip文件开始时间
                // 1.创建log收集根目录
                File logCollectorDir = StorageUtils.getFileDir2(context, eProLogDir);
                // If the root is missing, is not a directory or is not writable, nothing happens
                // at all.
                if(logCollectorDir.exists() && logCollectorDir.isDirectory() && logCollectorDir.canWrite()){
                    //2.处理现有压缩包
                    File[] files = logCollectorDir.listFiles();
                    if(files == null || files.length == 0){
                        //NO1.目录为空, 无需压缩
                    }else{
                        //NO2.压缩现有目录日志
                        for(int i = 0; i < files.length; i++){
                            File file = files[i];
                            if(file.isDirectory()){ //保证压缩的是文件夹
                                long dirSize1 = FileUtils.calculateFileSize(file) ;
                                LogTools.debug(TAG,"createLog zip file name:" + file.getName() + " file dir length:" + dirSize1 , false);
                                // The archive is written to the root as "eProLog-" plus the folder
                                // name. The folder is then deleted so only the zip remains, and
                                // the break limits this to the first directory found.
                                FileUtils.ZipFolder(file.getPath(), logCollectorDir.getPath() + "/eProLog-"+ file.getName());
                                FileUtils.deleteDirWithFile(file); //压缩后删除文件夹 保留压缩包
                                LogTools.debug(TAG,"createLog zip file time:" + (System.currentTimeMillis() - startTime) , false);
                                break;
                            }
                        }
                        //NO3.目录超过100M 则删除最早的文件
                        long dirSize2 = FileUtils.calculateFileSize(logCollectorDir) ;
                        LogTools.debug(TAG,"createLog after zip file name:" + logCollectorDir.getName() + " file dir length:" + dirSize2 , false);
                        // Deletes the oldest entry until the estimate is at most 100 MB. Each size
                        // is rounded up to 32 KB blocks, so a 40,000-byte file counts as 65,536
                        // bytes. The estimate falls on every pass, and an empty listing also ends
                        // the loop.
                        while (dirSize2 > 1024 * 1024 * 100){
                            File[] fileList = StorageUtils.orderByDate(logCollectorDir.getPath());  //获取目录下所有文件-按时间排序
                            if(fileList == null || fileList.length == 0){
                                break;
                            }
                            //计算删除文件所占用的空间(按32K块对齐), 防止出现无限循环
                            dirSize2 = dirSize2 - (fileList[0].length() + 32767)/32768*32768;
                            LogTools.debug(TAG,"createLog delete zip file name:"+fileList[0].getName() + " file length:" + (fileList[0].length() + 32767)/32768*32768 , false);
                            FileUtils.delete(fileList[0]); //删除最早的文件
                        }
                    }
                    // 3.创建本次的log日志文件夹
                    File logHourDir = StorageUtils.getFileDir2(context, eProLogDir + "/" + DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss"));
                    LogTools.debug(TAG,"createLog log dir path:" + logHourDir.getPath() , false);
                    // 4.logcat 方法 创建log文件
                    // logcat Tag1:LogLevel1 Tag2:LogLevel2 -s
                    // logcat -f <path>  输出到文件

                    LogTools.debug(TAG,"收集日志start3",false);
                    for(int i = 0; i < logCategory.length; i++){
                    }
                    //创建CrashLog
                    createCrashLog(logHourDir);
                    //创建Log
                    createYSXLog(logHourDir);

                    LogTools.debug(TAG,"收集日志循环已完全启动!!!3",false);
                }
            }
        });
    }

    private void createCrashLog(File logHourDir) {
        try{
            // Any old file is deleted first so the dump starts empty.
            String dumpLogPath = logHourDir.getPath() + "/crash.log";
            File DumpFile =new File(dumpLogPath);
            if(DumpFile.exists()){
                DumpFile.delete();
            }
            // -s silences all tags by default. "*:E" re-enables error level and above for every
            // tag, the System.err filter is added beside it, and -f sends the output to the file.
            List<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");
            commandLine.add("-s");
            commandLine.add("*:E");
            commandLine.add("System.err");
            commandLine.add("-f");
            commandLine.add(dumpLogPath);
            Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
        }catch (Exception e){
            Log.d(TAG, e.getMessage());
        }
    }

    private void createYSXLog(File logHourDir) {
        try{
            String dumpLogPath = logHourDir.getPath() + "/ePro.log";
            File DumpFile =new File(dumpLogPath);
            if(DumpFile.exists()){
                DumpFile.delete();
            }
            // Same as the crash dump but also keeps the TAG, System.out and msg tags, written to
            // ePro.log.
            List<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");
            commandLine.add("-s");
            commandLine.add("*:E");
            commandLine.add(TAG);
            commandLine.add("System.err");
            commandLine.add("System.out");
            commandLine.add("msg");
            commandLine.add("-f");
            commandLine.add(dumpLogPath);
            Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
        }catch (Exception e){
            Log.d(TAG, e.getMessage());
        }
    }

}
