/*
 * Installs an .epub book in three steps: unpack the archive into the book's destination, optimize
 * the unpacked epub through ContentManager, then index it. When a context is set, the file is
 * first copied out of the app assets and mSrc is pointed at the copy. An unzip failure or a null
 * optimize result tells the listener and ends start without reaching the last step, so no end
 * event is posted. State is not kept: getState returns null and setState ignores its input.
 */
package com.talmelin.core.managers.Installation.Installers;

import android.content.Context;

import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.Indexation.IndexationManager;
import com.talmelin.core.managers.Installation.Installation;
import com.talmelin.core.utils.FileUtils;
import com.talmelin.core.utils.UnzipError;
import com.talmelin.core.utils.UnzipManager;

import java.io.File;

public class EpubBookInstaller extends BaseInstaller {

    public EpubBookInstaller() {}

    public EpubBookInstaller(String user, String id, String src) {
        super(3, id, user, src);
    }

    public EpubBookInstaller(Installation installation) {
        super(installation);
    }

    @Override
    public boolean isAssetsInstallable(Context context, String src) {
        // The context is not used; any name ending in .epub is accepted whether or not it is
        // present in the assets.
        return isInstallable(src);
    }

    @Override
    public boolean isInstallable(String src) {
        // The suffix test is case-sensitive, so a name ending in .EPUB is rejected.
        return src.endsWith(".epub");
    }

    @Override
    public void start() {
        super.start();
        while (mCurrentStep < mStepsCount && !mStopped) {
            switch (mCurrentStep) {
                case 0:
                    if (mContext != null) {
                        FileUtils.copyAssets(mContext, ContentManager.getInstance().getBooksPath(), ContentManager.getInstance().getAssetsBooksFolder(), new String[] {mSrc});
                        // mSrc now names the copied file under the books path, so the unzip below
                        // and the delete on failure act on the copy instead of the asset name.
                        mSrc = ContentManager.getInstance().getBooksPath() + "/" + mSrc;
                    }
                    // The progress callback is empty, so mCurrentProgress stays 0 and the global
                    // progress jumps one whole step at a time.
                    if (UnzipManager.unzipSync(mId, mSrc, mDst, true, (message, progress) -> {
                        // Do nothing
                    }) != UnzipError.NO_ERROR) {
                        // On unzip failure the source file is deleted, the listener told and the
                        // installation ends.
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
                    // A null result tells the listener and ends the installation.
                    if (ContentManager.getInstance().optimizeEpub(mDst) != null) {
                        nextStep();
                    } else {
                        if (mListener != null) {
                            mListener.onError(this);
                        }
                        return;
                    }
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

    @Override
    public String getState() {
        return null;
    }

    @Override
    public void setState(String state) {
    }
}
