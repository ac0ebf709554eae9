/*
 * Keeps the current user's exercise answers and replays them into the reader page. Storage calls
 * go through getDbManager(); without a database they take no action, return an empty list or
 * return 0. When a page finishes loading, onPageFinished loads that page's exercises, groups them
 * by fid and keeps one per fid after sorting with ExerciseComparator. It sends each one to the
 * page as a window.setExercise call inside a single evaluated script, then records the page in
 * NavigationHelpers. The singleton also holds a list of exercise titles, filled on the first
 * getInstance call.
 */
package com.talmelin.core.managers.userinputs;

import android.util.Log;

import com.talmelin.core.database.core.IDatabaseUserInputs;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.NavigationHelpers;
import com.talmelin.core.utils.JavascriptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseManager extends UserInputManager<Exercise> {

    private static final ExerciseManager instance = new ExerciseManager();

    ArrayList exerciseTitles;

    /**
     * The title list is filled on the first call only. Some titles appear in two spellings (with
     * or without accents, or with a curly or straight apostrophe), and all six are repeated in
     * lowercase, twelve entries in all.
     */
    public static ExerciseManager getInstance(){
        if (instance.exerciseTitles == null) {
            instance.exerciseTitles = new ArrayList();
            instance.exerciseTitles.add("Ecrire");
            instance.exerciseTitles.add("Écrire");
            instance.exerciseTitles.add("Acquerir la structure, le sens et l’orthographe des mots");
            instance.exerciseTitles.add("Acquérir la structure, le sens et l'orthographe des mots");
            instance.exerciseTitles.add("Maitriser la forme des mots");
            instance.exerciseTitles.add("Maitriser les relations entre l'oral et l'écrit");

            instance.exerciseTitles.add("ecrire");
            instance.exerciseTitles.add("écrire");
            instance.exerciseTitles.add("acquerir la structure, le sens et l’orthographe des mots");
            instance.exerciseTitles.add("acquérir la structure, le sens et l'orthographe des mots");
            instance.exerciseTitles.add("maitriser la forme des mots");
            instance.exerciseTitles.add("maitriser les relations entre l'oral et l'écrit");
        }

        return instance;
    }

    @Override
    public String getType() {
        return "exercise";
    }

    @Override
    public void save(String userId, Exercise object) {

        // Logs the full exercise, including its questions, before saving.
        Log.d("ExerciseManager", "SAVE EXERCICE");
        Log.d("ExerciseManager", ">>>> userId" + userId
                + "\ntype        : " + object.getType() + " / "
                + "\nid          : " + object.getId() + " / "
                + "\nsharingId   : " + object.getSharingId() + " / "
                + "\npageId      : " + object.getPageId() + " / "
                + "\n-------------------FID         : " + object.getFid() + " / "
                + "\nSCORE       : " + object.getScore() + " / "
                + "\nQUESTIONS   : " + object.getQuestions() + " / "
                + "\nTITLE       : " + object.getTitle()
        );
        IDatabaseUserInputs dbManager = getDbManager();
        if(dbManager != null){
            dbManager.saveExercise(userId, object);
        }

    }
    @Override
    public void save(String userId, ArrayList<Exercise> data, boolean merge) {
        IDatabaseUserInputs dbManager = getDbManager();
        if(dbManager != null){
            dbManager.saveExercises(userId, data, merge);
        }
    }

    @Override
    public ArrayList<Exercise> getUpdatedDataToSync(String userId, boolean deleted) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getUpdatedExercisesToSync(userId, deleted) : new ArrayList<>();
    }

    @Override
    public void handleSyncErrors(String userId, ArrayList<String> errorIds) {
        IDatabaseUserInputs dbManager = getDbManager();
        if(dbManager != null){
            dbManager.handleExerciseSyncErrors(userId, errorIds);
        }
    }

    @Override
    public Exercise loadByUserAndId(String userId, String id) {
        return null;
    }

    @Override
    public ArrayList<Exercise> loadByUser(String userId) {
        return getDbManager() != null ? getDbManager().getExercisesByUser(userId) : new ArrayList<>();
    }

    @Override
    public long countByUser(String userId) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.countExercisesByUser(userId) : 0;
    }

    @Override
    public ArrayList<Exercise> loadByUserPageAndContent(String userId, String sharingId, String pageId) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getExercisesByUserPageAndContent(userId, sharingId, pageId) : new ArrayList<>();
    }

    @Override
    public ArrayList<Exercise> loadByUserAndBook(String userId, String sharingId) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getExercisesByUserAndBook(userId, sharingId) : new ArrayList<>();
    }

    @Override
    public ArrayList<Exercise> loadByUserAndToSync(String userId) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getExercicesByUserAndToSync(userId) : new ArrayList<>();
    }

    @Override
    public void deleteFromIds(ArrayList<String> ids) {
        IDatabaseUserInputs dbManager = getDbManager();
        if(dbManager != null){
            dbManager.deleteExercisesFromIds(UsersManager.getInstance().getUserId(), ids);
        }
    }

    @Override
    public void clear() {
        IDatabaseUserInputs dbManager = getDbManager();
        if(dbManager != null){
            dbManager.deleteAllExercises();
        }
    }

    /**
     * Removes the exercise identified by fid for the given user; fid is the same key
     * onPageFinished groups by.
     */
    public void deleteExercise(String userId, String fid) {
        IDatabaseUserInputs dbManager = getDbManager();
        if(dbManager != null){
            dbManager.deleteExercise(userId, fid);
        }
    }

    @Override
    public void onPageFinishedProcess(GtWebView webView, CountDownLatch countDownLatch, String... images) {
        onPageFinished(webView);
        if(countDownLatch != null){
            countDownLatch.countDown();
        }
    }

    // Keeps the first exercise of each group once the group is sorted
    private static ArrayList keepLatestPerGroup(ArrayList<ArrayList<Exercise>> groups) {

        // Each group is sorted in place with ExerciseComparator and its first element kept, so the
        // result holds one exercise per non-empty group; for example, groups of 3, 1 and 0
        // exercises yield 2.
        ArrayList<Exercise> selected = new ArrayList<Exercise>();

        for (ArrayList<Exercise> group : groups) {
            for (Exercise e : group){
                Log.d("", "Exercice " + e.getFid() + " " + e.getUserDate());
            }

            if (group.size() > 0){
                Collections.sort(group, new Exercise.ExerciseComparator());
                selected.add(group.get(0));
            }

        }
        return selected;
    }

    /**
     * Buckets exercises by fid through a HashMap; for example, fids A, B, A give groups [A, A] and
     * [B]. Group order follows HashMap key order rather than input order, and exercises with a
     * null fid share one group.
     */
    private static ArrayList groupByFid(ArrayList<Exercise> exercises) {

        HashMap<String, ArrayList<Exercise>> map = new HashMap<String, ArrayList<Exercise>>();

        for (Exercise e : exercises) {

            ArrayList<Exercise> list = (ArrayList) map.get(e.getFid());

            if(list == null){
                list = new ArrayList<Exercise>();
            }

            list.add(e);

            map.put(e.getFid(), list);
        }

        ArrayList<String> fids = new ArrayList<String>(map.keySet());
        ArrayList<ArrayList<Exercise>> groups = new ArrayList<ArrayList<Exercise>>();

        for (String fid : fids) {
            groups.add((ArrayList) map.get(fid));
        }

        return groups;

    }


    /**
     * Stops without sending anything when there is no web view, no open book or no loaded content.
     */
    public void onPageFinished(GtWebView webView) {

        if(webView == null){
            return;
        }

        String projectId = ReaderEngine.getInstance().getProjectId();

        if(projectId == null){
            return;
        }

        if(webView.getContent() == null){
            return;
        }

        String contentPath = webView.getContent().getPath();

        // The content path serves as the page id in the query.
        ArrayList<Exercise> exercises =  loadByUserPageAndContent(getUserId(), projectId, contentPath);

        ArrayList<ArrayList<Exercise>> groups = groupByFid(exercises);

        exercises = keepLatestPerGroup(groups);


        String js = "";
        if(exercises.size() > 0){

            for (Exercise exercice : exercises){

                Log.d("ExerciseManager", "onPageFinished Exercise fid=" + exercice.getFid());
                Log.d("ExerciseManager", "onPageFinished Exercise questions " + exercice.getQuestions());

                JSONObject params = new JSONObject();

                // If questions is not a JSON object string, the exception is printed and the
                // remaining fields are skipped. setExercise is still emitted with whatever params
                // holds at that point.
                try {

                    params.put("questions", new JSONObject(exercice.getQuestions()));
                    params.put("currentQuestion", exercice.getCurrentQuestion());
                    params.put("score_type", exercice.getScoreType());
                    params.put("score", exercice.getScore() );
                    params.put("submitted", exercice.isSubmitted() );

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Calls for all exercises are joined into one script string.
                js += JavascriptUtils.getJavascriptMethodCode(true, "window.setExercise", exercice.getFid(), params);
            }

            Log.d("ExerciseManager", "load exercises : " + js);

            // The whole script runs in a single evaluation and its result is ignored. The page is
            // marked as having done exercises only when at least one exercise was found.
            webView.evaluateJavascript(JavascriptUtils.getUrlToLoadFromJavascriptCode(js), value -> {});
            NavigationHelpers.getInstance().addExerciseDone(contentPath);

        }
    }
}
