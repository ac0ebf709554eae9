/*
 * Extracts ZIP archives into a directory, either on the caller's thread with an optional progress
 * listener or as background jobs. Background requests are grouped by key: jobsByKey and jobsById
 * hold each running job, a repeat key only adds its id to that job's sources, and the job leaves
 * both maps when its task ends. The background path stores progress and errors on the job, so
 * getProgress can poll by job id and the finish or fail events carry them. Each entry is written
 * through extractEntry, which skips entries whose canonical path falls outside the destination.
 */
package com.talmelin.core.utils;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.talmelin.core.managers.EventsManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class UnzipManager {
	/**
	 * Keyed by the job's Long id, so lookups with a long argument are autoboxed to match.
	 */
	private final HashMap jobsById = new HashMap();
	/**
	 * Keyed by the caller's key, which allows at most one running job per key.
	 */
	private final HashMap jobsByKey = new HashMap();
	private long lastJobId;

	/**
	 * Returns the current time in milliseconds unless that is not past the last id: with lastJobId
	 * 1000 and a clock reading 1000, the result is 1001. Synchronized so concurrent callers get
	 * distinct ids.
	 */
	private synchronized long nextJobId() {
		lastJobId = Math.max((new Date()).getTime(), lastJobId + 1);
		return lastJobId;
	}

	/**
	 * Sums the declared sizes of all entries. zipUrl is used as a plain file path, and 0 is
	 * returned if the archive cannot be opened. Entries of unknown size report -1 from getSize and
	 * lower the total.
	 */
	public static long getUncompressedSize(String zipUrl) {
		ZipFile zip;
		try {
			File zipFile = new File(zipUrl);
			zip = new ZipFile(zipFile);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

		long size = 0;
		Enumeration<? extends ZipEntry> entries = zip.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			size += entry.getSize();
		}
		closeZip(zip);
		return size;
	}

	/**
	 * Extracts on the calling thread. Opening errors map to ZIP_EXCEPTION or IO_EXCEPTION, but an
	 * entry that fails to extract is only logged and the loop moves on, so once the archive opens
	 * the result is NO_ERROR. The listener may be null.
	 */
	public static UnzipError unzipSync(String zipLabel, String zipUrl, String distPath, boolean deleteZipFile, UnzipListener unzipListener) {

		long time = System.currentTimeMillis();
		String zipPath = Uri.parse(zipUrl).getPath();
			// Get the zip file
		File zipFile = new File(zipPath);

			// Open the ZIP archive
		ZipFile zip;
		try {
			zip = new ZipFile(zipFile);
		} catch (ZipException e) {
			e.printStackTrace();
			return UnzipError.ZIP_EXCEPTION;
		} catch (IOException e) {
			e.printStackTrace();
			return UnzipError.IO_EXCEPTION;
		}

			// File count of the ZIP
		int count = 0;
		// Entries are counted in a first pass so the second pass can turn its step into a
		// percentage.
		Enumeration<? extends ZipEntry> entries = zip.entries();
		while (entries.hasMoreElements()) {
			entries.nextElement();
			count++;
		}

			// Extract the ZIP one by one
		int step = 0;
		Enumeration<? extends ZipEntry> e = zip.entries();
		while (e.hasMoreElements()) {
				// Get the entry
			ZipEntry entry = e.nextElement();

				// Extract the entry
			try {
				extractEntry(zip, entry, distPath);
			} catch (IOException error) {
				Log.e("UnzipManager", error.getMessage());
			}

				// Calculate progress in percent.
			float progress = (step * 100L) / count;

			// The percentage uses the step before it is incremented: with 4 entries the listener
			// gets 0, 25, 50 and 75. The loop only runs when count is above 0.
			if (unzipListener != null) {
				unzipListener.onProgress(zipLabel, (int)progress);
			}

			step = step + 1;
		}
		closeZip(zip);

		// The archive is deleted only after it has been closed.
		if (deleteZipFile) {
			boolean deleted = zipFile.delete();
			Log.i("UnzipManager", "The zip file deleted : " + deleted + " " + zipFile.getPath());
		}

		Log.d("Optim", "unzipSync " + (System.currentTimeMillis() - time));

		return UnzipError.NO_ERROR;
	}

	/**
	 * Polled by job id. It returns 0 and logs when the job is unknown, which includes a job that
	 * has already finished and been removed.
	 */
	public float getProgress(long serviceId) {
		if (jobsById.containsKey(serviceId)) {
			UnzipJob unzipJob = (UnzipJob)jobsById.get(serviceId);
			return unzipJob.progress;
		} else {
			Log.e("UnzipManager", "The unzip with id " + serviceId + " does not exist.");
			return 0;
		}
	}

	/**
	 * Starts a background job with no extra info in its started event; startJob decides whether a
	 * new task runs.
	 */
	public void unzipAsync(String id, String key, String zipUrl, String distPath) {
		startJob(id, key, zipUrl, distPath, null);
	}

	/**
	 * A key that is already running gets id added to that job's sources, with no new task and no
	 * new started event, so the later caller only hears through the finished event. A new key
	 * registers the job in both maps before the task starts, since the task looks the job up by
	 * id.
	 */
	private void startJob(String id, String key, String zipUrl, String distPath, Object info) {

			// Check if the key already exists in the map
		if (jobsByKey.containsKey(key)) {
			UnzipJob unzipJob = (UnzipJob)jobsByKey.get(key);
			unzipJob.sources.add(id);
		} else {
			UnzipJob unzipJob = new UnzipJob(id, key);
			jobsByKey.put(key, unzipJob);
			jobsById.put(unzipJob.id, unzipJob);
			EventsManager.getInstance().publishUnzipStartedEvent(key, unzipJob.id, info);
			(new UnzipTask(unzipJob, zipUrl, distPath)).execute();
		}
	}


	/**
	 * Background counterpart of unzipSync. It stops at the first entry that fails, records the
	 * error on the job and returns false, leaving the archive in place. On success the progress is
	 * written to the job after each entry, and the archive is deleted when deleteZipFile is set.
	 */
	private boolean extractZip(String zipUrl, String distPath, long jobId, boolean deleteZipFile) {
		long time = System.currentTimeMillis();
		String zipPath = Uri.parse(zipUrl).getPath();
			// Get the zip file
		File zipFile = new File(zipPath);

		// Open the ZIP archive
		ZipFile zip;
		try {
			zip = new ZipFile(zipFile);
		} catch (ZipException e) {
			e.printStackTrace();
			reportError(e, UnzipError.ZIP_EXCEPTION, jobId);
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			reportError(e, UnzipError.IO_EXCEPTION, jobId);
			return false;
		}

		// File count of the ZIP
		int count = 0;
		Enumeration<? extends ZipEntry> entries = zip.entries();
		while (entries.hasMoreElements()) {
			entries.nextElement();
			count++;
		}

		// Extract the ZIP one by one
		int step = 0;
		Enumeration<? extends ZipEntry> e = zip.entries();
		while (e.hasMoreElements()) {
			// Get the entry
			ZipEntry entry = e.nextElement();

			// Extract the entry
			try {
				extractEntry(zip, entry, distPath);
			} catch (IOException error) {
				reportError(error, UnzipError.IO_EXCEPTION, jobId);
				closeZip(zip);
				return false;
			}

			// Calculate progress in percent.
			float progress = (step * 100L) / count;
			UnzipJob unzipJob = (UnzipJob)jobsById.get(jobId);
			unzipJob.progress = progress;

			step = step + 1;
		}
		closeZip(zip);

		if (deleteZipFile) {
			boolean deleted = zipFile.delete();
			Log.i("UnzipManager", "The zip file deleted : " + deleted + " " + zipFile.getPath());
		}

		Log.d("Optim", "unzipSync " + (System.currentTimeMillis() - time));

		return true;
	}

	/**
	 * Stores the error on the job so handleResult can pass it in the failed event; the job must
	 * still be in jobsById.
	 */
	private void reportError(Exception e, UnzipError error, long jobId) {
		if (e != null) {
			Log.e("UnzipManager", e.getMessage());
		}
		UnzipJob unzipJob = (UnzipJob)jobsById.get(jobId);
		unzipJob.error = error;
	}

	/**
	 * Close failures are only printed, so callers can close without handling IOException.
	 */
	private static void closeZip(ZipFile zip) {
		try {
			zip.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Extract the ZIP File Entry into the given path.
	 *
	 * @param zip {@link ZipFile} the zip
	 * @param entry {@link ZipEntry} on the Zip File to extract
	 * @param distPath The destination path to extract the content.
	 * @throws IOException if can not read or write the file
	 */
	private static void extractEntry(ZipFile zip, ZipEntry entry, String distPath) throws IOException {
		// Directory entries get the same canonical-path check as file entries.
		if (entry.isDirectory()) {
			File fileDest = new File(distPath, entry.getName() );
			// Requiring the separator after the destination means an entry resolving to the
			// destination itself is skipped, and a sibling such as /data/out2 does not match
			// /data/out.
			if (fileDest.getCanonicalPath().startsWith(new File(distPath).getCanonicalPath() + File.separator)) {
				fileDest.mkdirs();
			} else {
				Log.e("UnzipManager", "Directory entry outside destination skipped: " + fileDest.getCanonicalPath());
			}
		} else {
			final File destinationDir = new File(distPath);
			String destinationDirCanonicalPath = destinationDir.getCanonicalPath();
			final File destFile = new File(distPath, entry.getName());
			String destFileCanonicalPath = destFile.getCanonicalPath();
			// For distPath /data/out, an entry named ../x/a.txt resolves to /data/x/a.txt, which
			// lacks the /data/out/ prefix, so it is logged and not written.
			if (destFileCanonicalPath.startsWith(destinationDirCanonicalPath + File.separator)) {
				// Create dir if not exists
				File parentDest = destFile.getParentFile();
				// Missing parent folders are created here because a nested file's directory entry
				// may be absent from the archive.
				if ( !parentDest.exists() ){
					parentDest.mkdirs();
				}
				// Unzip the entry
				BufferedInputStream is = new BufferedInputStream(zip.getInputStream(entry), 32*1024);
				Log.d("UnzipManager", "unzipEntry " + destFile);
				FileUtils.writeFile(destFile, is);
				is.close();
			} else {
				Log.e("UnzipManager", "Zip Path Traversal Vulnerability: " + destFileCanonicalPath);
			}
		}
	}

	/**
	 * Receives percentages from unzipSync together with the zipLabel passed to it.
	 */
	public interface UnzipListener {
		void onProgress(String id, int progress);
	}

	/**
	 * Runs extractZip for one job on AsyncTask's background thread, deleting the archive on
	 * success, then handles the result on the main thread.
	 */
	private class UnzipTask extends AsyncTask<String, Boolean, Boolean> {
		private final UnzipJob job;
		private final String zipUrl;
		private final String distPath;

		public UnzipTask(UnzipJob unzipJob, String zipUrl, String distPath) {
			this.job = unzipJob;
			this.zipUrl = zipUrl;
			this.distPath = distPath;
		}

		protected Boolean doInBackground(String... params) {
			return extractZip(zipUrl, distPath, job.id, true);
		}

		protected void onPostExecute(Boolean result) {
			handleResult(result);
		}

		/**
		 * On success every source merged into this key gets its own finished event; on failure a
		 * single failed event carries the key and the error stored by reportError. Either way the
		 * job leaves both maps, so the same key can start a new job afterwards.
		 */
		protected void handleResult(Boolean result) {
			// Handle result.
			if (result) {
				for (String source : (HashSet<String>) job.sources) {
					EventsManager.getInstance().publishUnzipFinishedEvent(source, job.key, job.id);
				}
			} else {
				EventsManager.getInstance().publishUnzipFailedEvent(job.key, job.id, job.error);
			}

			// Unregister job.
			jobsByKey.remove(job.key);
			jobsById.remove(job.id);
		}
	}

	/**
	 * State of one background extraction: the ids of all requests merged into it, its key, the
	 * latest progress and any error.
	 */
	private class UnzipJob {
		public final HashSet sources = new HashSet();
		/**
		 * Id is the creation time in milliseconds, moved past the previous id when needed so two
		 * jobs never get the same id.
		 */
		public final Long id = nextJobId();
		public final String key;
		public float progress;
		public UnzipError error;

		public UnzipJob(String id, String key) {
			this.key = key;
			this.sources.add(id);
			this.progress = 0;
		}
	}
}
