/*
 * Installs a .zip book from a file on disk in three steps: unpack it into the book's destination,
 * have ContentManager optimize it, then index it. Unlike the epub installer it never copies from
 * assets, so mSrc is used as given even when a context is set. An unzip failure deletes the
 * archive, tells the listener and ends start.
 */
package com.talmelin.core.managers.Installation.Installers;

import android.content.Context;

import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.Indexation.IndexationManager;
import com.talmelin.core.managers.Installation.Installation;
import com.talmelin.core.utils.UnzipError;
import com.talmelin.core.utils.UnzipManager;

import java.io.File;

public class ZipBookInstaller extends BaseInstaller {

    public ZipBookInstaller() {
    }

    public ZipBookInstaller(String user, String id, String src) {
        super(3, id, user, src);
    }

    public ZipBookInstaller(Installation installation) {
        super(installation);
    }

    @Override
    public boolean isAssetsInstallable(Context context, String src) {
        // Checks the name only; the context is ignored.
        return isInstallable(src);
    }

    @Override
    public boolean isInstallable(String src) {
        // The suffix test is case-sensitive, so a name ending in .ZIP is rejected.
        return src.endsWith(".zip");
    }

    @Override
    public void start() {
        super.start();
        while (mCurrentStep < mStepsCount && !mStopped) {
            switch (mCurrentStep) {
                case 0:
                    if (UnzipManager.unzipSync(mId, mSrc, mDst, true, (message, progress) -> {
                        // Do nothing
                    }) != UnzipError.NO_ERROR) {
                        // The archive is deleted on failure; the step stays at 0 and the
                        // installation ends after reporting the error.
                        new File(mSrc).delete();
                        if (mListener != null) {
                            mListener.onError(this);
                        }
                        return;
                    } else {
                        nextStep();
                    }
                    break;
                case 1:
                    // The result of optimizeBook is not checked, so this step always advances.
                    ContentManager.getInstance().optimizeBook(mId);
                    nextStep();
                    break;
                case 2:
                    IndexationManager.getInstance().add(mId);
                    nextStep();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
    }
}
