/*
 * Downloads one mini-app code package, checks its signature and extracts it into the mini app's
 * root path, reporting the outcome through the base job's notify methods. runJob first consults
 * the cached app config according to the policy. It then validates the app info and builds a temp
 * file path from the URL's MD5, and starts an asynchronous DownloadTask whose listener callbacks
 * finish the job. The task is kept in a field so cancelChildJobs can stop it, and each callback
 * checks the canceled flag before reporting success or error. Elapsed-realtime stamps around the
 * download give the duration sent to tracking.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import android.os.SystemClock

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadSpec
import com.zenlanex.smart.gzlminiapp.core.download.DownloadTask
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

import java.io.File

/**
 * Job to download and install a single package.
 */
internal
class FetchSinglePackageJob(
	jobKey: SinglePackageKey
) : BaseResourceJob<SinglePackageKey, SinglePackageArtifact>(jobKey),
	Loggable by Tag("FetchSinglePackageJob(#{id})") {

	/**
	 * Set just before startAsync, so a cancel request that arrives before then has no download to
	 * stop.
	 */
	private var downloadTask: DownloadTask? = null
	/**
	 * Elapsed-realtime milliseconds; with a start of 1000 and an end of 3500, reportPackageLoad
	 * receives 2500.
	 */
	private var downloadStartTime: Long = 0
	/**
	 * Set only on the successful download path, before verification and extraction.
	 */
	private var downloadEndTime: Long = 0


	/**
	 * Base children are cancelled first, then the download; listener callbacks that arrive later
	 * see canceled and report cancellation.
	 */
	override fun cancelChildJobs() {
		super.cancelChildJobs()
		downloadTask?.cancel()
	}

	override fun runJob(policy: ResourcePolicy) {
		// 尝试使用缓存数据
		val miniAppInfo = jobKey.appInfo
		// A cached config counts only when the policy is not FORCE_REQUEST. CACHE_FIRST stops
		// after the cached success, while other non-forced policies report success and still go on
		// to download.
		if (policy != ResourcePolicy.FORCE_REQUEST && GZLMiniAppConfigManager.hasAppConfig(miniAppInfo, "")) {
			if (isEnabled(LogType.D)) {
				logD("Found cached single package for miniapp: ${miniAppInfo.miniProgramId}")
			}
			notifySuccess(SinglePackageArtifact())
			if (policy == ResourcePolicy.CACHE_FIRST) return
		}

		val miniAppId = miniAppInfo.miniProgramId
		val version = miniAppInfo.versionCode
		val downloadUrl = miniAppInfo.codeDownloadUrl

		// 无法发起下载，直接返回错误
		if (miniAppId.isEmpty() || downloadUrl.isNullOrEmpty()) {
			notifyError(
				ResourceJobException(
					MiniAppErrorDescription(10004, null),
					"Invalid mini app info: $miniAppId, version: $version, url: $downloadUrl"
				)
			)
			return
		}

		MiniAppPerformanceDataUtil.sharedInstance.let {
			it.dataMap.put("${miniAppId}_mini_app_package_download_start_time", System.currentTimeMillis())
		}

		val miniAppEnvType = GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo)
		// Naming the file by the URL's MD5 maps the same URL to the same file in the Temp
		// directory, which the callbacks delete on cancel or error.
		val fileName = MD5Utils.md5(downloadUrl)
		val downloadDir = GZLSandboxMiniApp.getInstance().getSubDir(miniAppEnvType, miniAppId, "Temp")
		val file = File(downloadDir, fileName)

		if (isEnabled(LogType.D)) {
			logD("Starting download single package for miniapp: $miniAppId, version: $version, url: $downloadUrl")
		}
		GZLMiniAppTrackUtils.onMiniAppStart(miniAppInfo)
		downloadStartTime = SystemClock.elapsedRealtime()
		val task = DownloadTask(DownloadSpec(downloadUrl, downloadDir, fileName), DownloadManager)
		downloadTask = task
		task.startAsync(
				object : DownloadTask.DownloadListener {
					override fun onDownloadSuccess(filePath: String) {
						// A cancel that raced with completion wins: the downloaded file is removed
						// and no verification or extraction runs.
						if (canceled) {
							file.delete()
							if (isEnabled(LogType.D)) {
								logD("Download canceled for MiniApp: $miniAppId")
							}
							notifyCanceled()
							return
						}

						val downloadedFile = File(filePath)
						// A missing path, a directory or a zero-length file all fail with code
						// 10004.
						if (!downloadedFile.exists() || !downloadedFile.isFile || downloadedFile.length() == 0L) {
							if (isEnabled(LogType.E)) {
								logE("Downloaded file does not exist or is not a file: $filePath")
							}
							notifyError(
								ResourceJobException(
									MiniAppErrorDescription(10004, null),
									"Downloaded file does not exist or is not a file: $filePath"
								)
							)
							return
						}

						if (isEnabled(LogType.D)) {
							logD("Download successful for miniapp: $miniAppId, version: $version, url: $downloadUrl, filePath: $filePath")
						}
						downloadEndTime = SystemClock.elapsedRealtime()
						MiniAppPerformanceDataUtil.sharedInstance.let {
							it.dataMap.put("${miniAppId}_mini_app_package_download_end_time", System.currentTimeMillis())
						}

						// Size is passed in KiB, so a 2048-byte package gives 2.0.
						GZLExperienceManager[miniAppId, version, miniAppInfo.channelId].collectPkgSize(downloadedFile.length() / 1024.0)

						// 校验包签名
						val appInfo = jobKey.appInfo
						val checkInfoVO = appInfo.checkInfoVO
						// The signature is checked before extraction; on failure the event is
						// tracked and onExtractionFailed deletes the archive and reports code
						// 10005.
						if (!GZLMiniAppDownloader.verifySignature(appInfo.miniProgramId, checkInfoVO, downloadedFile.absolutePath)) {
							if (isEnabled(LogType.E)) {
								logE("Signature verification failed for miniapp: ${appInfo.miniProgramId}, file: ${downloadedFile.absolutePath}")
							}
							GZLMiniAppTrackUtils.reportPackageEvent(appInfo, downloadedFile.absolutePath)
							onExtractionFailed(downloadedFile, 10005)
							return
						}

						// On success the archive is deleted after extraction and only the
						// extracted files remain; on failure the error is tracked and code 10006
						// is reported.
						if (GZLWrapper.unTargzFile(downloadedFile.absolutePath, GZLMiniAppPackage.getMiniAppRootPath(appInfo))) {
							if (isEnabled(LogType.D)) {
								logD("Extraction successful for miniapp: ${appInfo.miniProgramId}, file: ${downloadedFile.absolutePath}")
							}
							GZLMiniAppTrackUtils.reportPackageLoad(appInfo, downloadedFile.absolutePath, downloadedFile.length() / 1024.0, downloadEndTime - downloadStartTime)
							GZLFileUtils.deleteRecursively(downloadedFile)
							notifySuccess(SinglePackageArtifact())
						} else {
							if (isEnabled(LogType.E)) {
								logE("Extraction failed for miniapp: ${appInfo.miniProgramId}, file: ${downloadedFile.absolutePath}")
							}
							GZLMiniAppTrackUtils.reportPackageError(appInfo, downloadedFile.absolutePath)
							onExtractionFailed(downloadedFile, 10006)
						}
					}

					override fun onDownloadError(error: Exception) {
						// The partial file is deleted in both branches; canceled decides between a
						// cancel and error 10004, which keeps the original exception as its cause.
						file.delete()
						if (canceled) {
							if (isEnabled(LogType.D)) {
								logD("Download canceled for MiniApp: $miniAppId")
							}
							notifyCanceled()
						} else {
							if (isEnabled(LogType.E)) {
								logE("Download failed for miniapp: $miniAppId, version: $version, url: $downloadUrl, Error: ${error.message}")
							}
							notifyError(
								ResourceJobException(
									MiniAppErrorDescription(10004, null),
									"Download failed for miniapp: $miniAppId, Error: ${error.message}",
									error
								)
							)
						}
					}

					// A timeout that was not requested by the job becomes error 10004, and any
					// other cancellation from the task is reported as a cancel.
					override fun onDownloadCancelled(timedOut: Boolean) {
						file.delete()
						if (canceled) {
							if (isEnabled(LogType.D)) {
								logD("Download canceled for MiniApp: $miniAppId")
							}
							notifyCanceled()
						} else {
							if (isEnabled(LogType.W)) {
								logW("Download cancelled for miniapp: $miniAppId, version: $version, url: $downloadUrl")
							}
							if (timedOut) {
								notifyError(
									ResourceJobException(
										MiniAppErrorDescription(10004, null),
										"Download failed for miniapp: $miniAppId, timeout"
									)
								)
							} else {
								notifyCanceled()
							}
						}
					}
				})
	}

	private
	/**
	 * Shared failure path for signature (10005) and extraction (10006) errors: removes the
	 * downloaded archive, then reports the given code.
	 */
	fun onExtractionFailed(file: File, errorCode: Int) {
		GZLFileUtils.deleteRecursively(file)
		notifyError(
			ResourceJobException(
				MiniAppErrorDescription(errorCode, null),
				"Extraction failed for miniapp: ${jobKey.appInfo.miniProgramId}",
			)
		)
	}
}
