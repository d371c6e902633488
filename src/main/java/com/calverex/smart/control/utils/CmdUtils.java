/*
 * Runs external commands through Runtime.exec and turns their text output into values. execCmd
 * returns all output at once, while execCmdBackStream hands back the live stream so getPid or
 * getUid can scan it as a table whose first line is the header. getPackage reads a process's /proc
 * cmdline file, and getGId and getHomeId ask the MicroServiceManager registry for the current
 * relation and family services, returning 0 when a service is not registered.
 */
package com.calverex.smart.control.utils;

import app.device.TextAndConfigUtils;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CmdUtils {


    private CmdUtils() {
    }

    /**
     * Joins every output line with no separator, so output "a" then "b" becomes "ab". Returns null
     * if the command cannot be started or read, and the finally block destroys the process once
     * reading ends or fails.
     */
    public static String execCmd(String cmd) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            try (DataInputStream in = new DataInputStream(process.getInputStream())) {
                StringBuffer result = new StringBuffer();
                String s;
                while ((s = in.readLine()) != null) {
                    result.append(s);
                }
                return result.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }


    /**
     * Returns the command's standard output without waiting for or destroying the process, so the
     * caller reads and closes the stream, for example through getPid or getUid. Returns null if
     * exec throws.
     */
    public static DataInputStream execCmdBackStream(String cmd) {
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            return new DataInputStream(process.getInputStream())
                    ;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  null;
    }

    /**
     * A result of 0 means either no relation service is registered or the service itself reported
     * 0.
     */
    public static long getGId() {
        IRelationService service = (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        if (service != null) {
            return service.getCurrentGid();
        }
        return 0;
    }
    public static long getHomeId() {
        AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (service != null) {
            return service.getCurrentHomeId();
        }
        return 0;
    }

    public static String getPackage(String pid) {
        // Builds the path /proc/<pid>/cmdline; if the file does not exist, for example because the
        // process has exited, the method returns null without reading.
        String filename = TextAndConfigUtils.concatThreeStrings("/proc/" , pid , "/cmdline");
        File f = new File(filename);
        if(!f.exists()){
          return null;
        }
        try {

            FileReader fileReader = new FileReader(f);
            try (BufferedReader reader = new BufferedReader(fileReader)) {
                // Only the first line is returned, and closing the BufferedReader also closes the
                // FileReader.
                return reader.readLine();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Collects the PID column from every line that contains rowName as a plain substring. With
     * header "USER PID NAME", row "root 42 foo" and rowName "foo", the result is ["42"]. If the
     * header has no pid column, index 0 is used. Returns an empty list when nothing matches and
     * null on a read error.
     */
    public static List<String> getPid(DataInputStream inputStream , String rowName) {
        List<String> data = new ArrayList<>();
        int ord = 0 ;

        try {
            String s;
            int pidPos = 0 ;
            while ((s = inputStream.readLine()) !=null){
                // the first line is the header; find the PID column there
                if(ord ==0){
                    String[] arr = s.split("\\s+");
                    for (int i = 0 ; i < arr.length ; i++){
                        if(arr[i].equalsIgnoreCase("pid")){
                            pidPos = i ;
                            break;
                        }
                    }
                }

                if(s.contains(rowName)){
                    String[] arr = s.split("\\s+");
                    data.add(arr[pidPos]);
                }
                ord++;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * Works like getPid, but stops at the first matching row and searches for rowName in upper
     * case. Returns null when no row matches or reading fails.
     */
    public static String getUid(DataInputStream in , String rowName) {
        int ord = 0;
        try {
            String s;
            int uidPos = 0 ;
            while ((s = in.readLine()) !=null){
                // the first line is the header; find the UID column there
                if(ord ==0){
                    String[] arr = s.split("\\s+");
                    for (int i = 0 ; i < arr.length ; i++){
                        if(arr[i].equalsIgnoreCase("uid")){
                            uidPos = i ;
                            break;
                        }
                    }
                }
                if(s.contains(rowName.toUpperCase())){
                    String[] arr = s.split("\\s+");
                    return arr[uidPos];
                }
                ord++;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
