/*
 * Installs a book kept as a folder in three steps: copy it from the app assets, have
 * ContentManager optimize it, then add it to the search index. A source counts as installable when
 * it is a directory on disk, and as an asset install when the assets books folder has a non-empty
 * entry of that name.
 */
package com.talmelin.core.managers.Installation.Installers;

import android.content.Context;
import android.util.Log;

import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.Indexation.IndexationManager;
import com.talmelin.core.managers.Installation.Installation;
import com.talmelin.core.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class BookInstaller extends BaseInstaller {

    public BookInstaller() {}

    public BookInstaller(String user, String id, String src) {
        super(3, id, user, src);
    }

    public BookInstaller(Installation installation) {
        super(installation);
    }

    @Override
    public boolean isAssetsInstallable(Context context, String src) {
        try {
            // list returns an empty array for a plain file or a missing entry, so only a non-empty
            // asset folder counts; an IOException counts as not installable.
            return context.getAssets().list(ContentManager.getInstance().getAssetsBooksFolder() + "/" + src).length > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isInstallable(String src) {
        return new File(src).isDirectory();
    }

    @Override
    public void start() {
        super.start();
        // Starts from whatever step was restored, so a resumed installer skips the steps it
        // already finished; a stop takes effect after the running step.
        while (mCurrentStep < mStepsCount && !mStopped) {
            switch (mCurrentStep) {
                case 0:
                    if (mContext != null) {
                        FileUtils.copyAssets(mContext, ContentManager.getInstance().getBooksPath(), ContentManager.getInstance().getAssetsBooksFolder(), new String[] {mSrc});
                    } else {
                        // Without a context nothing is copied, yet the step still advances and the
                        // later steps run.
                        Log.e("BookInstaller", "Not yet implemented!");
                    }
                    nextStep();
                    break;
                case 1:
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
}
