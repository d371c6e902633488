/*
 * Runs one JavaScript snippet on the service environment's engine as a worker task and reports the
 * outcome to an optional callback. Mode 0 treats script as a file path whose text is read and then
 * executed, while any other mode executes script as source directly. Both branches require a
 * running engine and a non-empty script. They call onSuccess(null) after execution and, when a
 * callback is set, onFail with a message on every other exit.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.BaseJSEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ScriptExecuteTask2 implements JSWorkerTask
{
    /**
     * Only 0 is singled out: 0 means script is a file path, and every other value means script is
     * the source text itself.
     */
    public final int mode;
    public final GZLServiceEnvironment environment;
    public final String script;
    public final String fileName;
    public final IGZLResultCallback2 callback;

    /**
     * @param script path of a script file when mode is 0, otherwise the script source itself
     */
    public ScriptExecuteTask2(GZLServiceEnvironment environment, String script, String fileName,
            IGZLResultCallback2 callback, int mode)
    {
        this.mode = mode;
        this.environment = environment;
        this.script = script;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
            {
                BaseJSEngine jsEngine = environment.engine;
                // The engine is checked before any file I/O, so a stopped engine fails fast
                // without touching the path.
                boolean engineRunning = jsEngine.isEngineRunning();
                // A stopped engine or an empty path falls through to the shared failure report at
                // the end of this case.
                if (engineRunning && !TextUtils.isEmpty(script))
                {
                    try
                    {
                        InputStream stream = null;
                        String content;
                        try
                        {
                            // Read failures are caught here rather than by the outer catch. The
                            // content becomes empty, and the task reports "script content is
                            // null." instead of the exception text.
                            stream = new FileInputStream(new File(script));
                            content = GZLFileUtils.readStreamAsString(stream);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            content = "";
                        }
                        finally
                        {
                            // The stream is closed on every path. A close error is only printed
                            // and does not change the result.
                            if (stream != null)
                            {
                                try
                                {
                                    stream.close();
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // An empty file and an unreadable file end the same way, since both leave
                        // content empty.
                        if (!TextUtils.isEmpty(content))
                        {
                            // The file's text is executed with fileName as its name, not with the
                            // path it was read from.
                            jsEngine.executeVoidScript(content, fileName);
                            if (callback != null)
                            {
                                callback.onSuccess(null);
                            }
                            return;
                        }
                        if (callback != null)
                        {
                            callback.onFail("script content is null.");
                        }
                        return;
                    }
                    catch (Exception e)
                    {
                        // Reached when execution itself throws, and the exception text is passed
                        // to onFail.
                        GZLLog.logError("launch step", "executeVoidScriptByPath error:fileName=" + fileName + ", msg:" + e,
                                null);
                        e.printStackTrace();
                        if (callback != null)
                        {
                            callback.onFail(e.toString());
                        }
                        return;
                    }
                }
                // Logged under the environment's tag, whereas the execution errors above use the
                // "launch step" tag.
                GZLLog.logError(environment.logTag, "void script path is null or V8 not running.", null);
                if (callback != null)
                {
                    callback.onFail("script path is null or V8 not running.");
                }
                return;
            }
            default:
            {
                BaseJSEngine jsEngine = environment.engine;
                boolean engineRunning = jsEngine.isEngineRunning();
                if (engineRunning && !TextUtils.isEmpty(script))
                {
                    try
                    {
                        // Here script is the source, so nothing is read, and the guard above keeps
                        // an empty string from reaching the engine.
                        jsEngine.executeVoidScript(script, fileName);
                        if (callback != null)
                        {
                            callback.onSuccess(null);
                        }
                        return;
                    }
                    catch (Exception e)
                    {
                        GZLLog.logError("launch step", "executeVoidScript error:fileName=" + fileName + ", msg:" + e,
                                null);
                        e.printStackTrace();
                        if (callback != null)
                        {
                            callback.onFail(e.toString());
                        }
                        return;
                    }
                }
                GZLLog.logError(environment.logTag, "void script content is null or V8 not running.", null);
                if (callback != null)
                {
                    callback.onFail("script content is null or V8 not running.");
                }
                return;
            }
        }
    }
}
