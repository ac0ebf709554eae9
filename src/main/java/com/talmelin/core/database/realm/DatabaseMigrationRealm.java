/*
 * Upgrades a Realm database's schema step by step, from the version stored on disk to the newest
 * one. Realm calls migrate with the stored version, and the method runs a chain of separate if
 * blocks in order. Each block checks that oldVersion equals its number, changes classes and
 * fields, and sometimes rewrites rows through transform. It then moves oldVersion forward so the
 * next block runs in the same call. Many steps first check contains or hasField, so they tolerate
 * a schema that already has the change, and a few rewrites create or delete objects in other
 * classes through the same DynamicRealm.
 */
package com.talmelin.core.database.realm;

import android.util.Log;

import com.google.gson.Gson;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.userinputs.UserInputsManager;
import com.talmelin.core.models.userinputs.RangySerializedData;
import com.talmelin.core.utils.StringUtils;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmFieldType;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * List of migrations described for each version of the realm database
 */
public class DatabaseMigrationRealm implements RealmMigration {
    /**
     * Realm calls this when the stored schema version is below the configured one. The blocks are
     * independent ifs rather than an else-if chain, so a database at version 0 passes through
     * every later block in one call. Each block must leave oldVersion equal to the number the next
     * block tests, or the remaining steps are skipped.
     */
    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, final long newVersion) {
        // Every change goes through this one schema handle. The calls chained on a class apply in
        // chain order, which the transforms below depend on.
        RealmSchema schema = realm.getSchema();

        // Version 0 to 1 moves the fields shared by bookmarks, notes and highlights into a new
        // UserInput class, with one UserInput row per existing row. UserInput must be created
        // first because the addRealmObjectField calls below take its schema as the link target.
        if (oldVersion == 0) {
            // bookmarks
            schema.create("UserInput")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("user", String.class)
                    .addField("pageId", String.class)
                    .addField("path", String.class)
                    .addField("deleted", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("date", Long.class, FieldAttribute.REQUIRED);

            // Order matters in this chain. The link field is added first, then transform copies
            // the old columns into the new linked object while they still exist, and only then are
            // the columns removed.
            schema.get("Bookmark")
                    .addRealmObjectField("userInput", schema.get("UserInput"))
                    .transform(obj -> {
                        // UserInput has id as primary key; the id is given when the object is
                        // created.
                        DynamicRealmObject userInput = realm.createObject("UserInput", obj.getString("id"));
                        // The copied values keep their names, so a bookmark with id "b1" ends up
                        // linked to a UserInput whose primary key is "b1" and which holds the
                        // bookmark's user, pageId, path, deleted and date.
                        userInput.setString("user", obj.getString("user"));
                        userInput.setString("pageId", obj.getString("pageId"));
                        userInput.setString("path", obj.getString("path"));
                        userInput.setBoolean("deleted", obj.getBoolean("deleted"));
                        userInput.setLong("date", obj.getLong("date"));
                        // Setting the link keeps the bookmark attached to its data once its own
                        // columns are removed below.
                        obj.setObject("userInput", userInput);
                    })
                    .removeField("id")
                    .removeField("user")
                    .removeField("pageId")
                    .removeField("path")
                    .removeField("deleted")
                    .removeField("date");

            // notes
            schema.get("Note")
                    .addRealmObjectField("userInput", schema.get("UserInput"))
                    .transform(obj -> {
                        // Notes use the same copy. UserInput ids are a primary key shared with the
                        // bookmarks moved above, so a note whose id equals a migrated bookmark's
                        // id makes createObject throw.
                        DynamicRealmObject userInput = realm.createObject("UserInput", obj.getString("id"));
                        userInput.setString("user", obj.getString("user"));
                        userInput.setString("pageId", obj.getString("pageId"));
                        userInput.setString("path", obj.getString("path"));
                        userInput.setBoolean("deleted", obj.getBoolean("deleted"));
                        userInput.setLong("date", obj.getLong("date"));
                        obj.setObject("userInput", userInput);
                    })
                    .removeField("id")
                    .removeField("user")
                    .removeField("pageId")
                    .removeField("path")
                    .removeField("deleted")
                    .removeField("date");

            // highlights
            schema.get("Highlight")
                    .addRealmObjectField("userInput", schema.get("UserInput"))
                    .transform(obj -> {
                        // Highlights are moved to UserInput the same way, into the same
                        // primary-key space as bookmarks and notes.
                        DynamicRealmObject userInput = realm.createObject("UserInput", obj.getString("id"));
                        userInput.setString("user", obj.getString("user"));
                        userInput.setString("pageId", obj.getString("pageId"));
                        userInput.setString("path", obj.getString("path"));
                        userInput.setBoolean("deleted", obj.getBoolean("deleted"));
                        userInput.setLong("date", obj.getLong("date"));
                        obj.setObject("userInput", userInput);
                    })
                    .removeField("id")
                    .removeField("user")
                    .removeField("pageId")
                    .removeField("deleted")
                    .removeField("date");

            // Incrementing lets the block that tests for 1 run in this same call, and the log
            // reports the version just reached.
            oldVersion++;
            Log.d("database", "migration to database schema " + oldVersion);
        }
        // Version 1 to 2 adds installed as a REQUIRED field, so existing rows need a value, and
        // the transform sets every existing book to false.
        if (oldVersion == 1) {
            schema.get("RealmBook")
                    .addField("installed", Boolean.class, FieldAttribute.REQUIRED)
                    .transform(obj -> obj.setBoolean("installed", false));

            oldVersion++;
            Log.d("database", "migration to database schema " + oldVersion);
        }
        // Version 2 to 3 adds lastOpenPage, which stays null on existing books because no
        // transform runs.
        if (oldVersion == 2) {
            schema.get("RealmBook")
                    .addField("lastOpenPage", String.class);

            oldVersion++;
            Log.d("database", "migration to database schema " + oldVersion);
        }
        // Version 3 to 4 creates the report class keyed by id; step 5 drops that key and step 31
        // removes the class.
        if (oldVersion == 3) {
            schema.create("RealmAssignmentReport")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("user", String.class)
                    .addField("report", String.class);

            oldVersion++;
            Log.d("database", "migration to database schema " + oldVersion);
        }
        // The primitive boolean.class and long.class fields are non-nullable, unlike the boxed
        // types used elsewhere. The class is new, so no rows need filling.
        if (oldVersion == 4) {
            schema.create("RealmLMSAnswers")
                    .addField("assignment", String.class)
                    .addField("user", String.class)
                    .addField("lo", String.class)
                    .addField("data", String.class)
                    .addField("sended", boolean.class)
                    .addField("lastUpdateDate", long.class);

            oldVersion++;
            Log.d("database", "migration to database schema " + oldVersion);
        }
        // After this step, duplicate id values no longer make inserts into these two classes fail.
        if (oldVersion == 5) {
            schema.get("RealmUserInput").removePrimaryKey();
            schema.get("RealmAssignmentReport").removePrimaryKey();

            oldVersion++;
            Log.d("database", "migration to database schema " + oldVersion);
        }
        // From here on, most steps check contains or hasField before changing anything. This
        // matters because adding a class or field that already exists throws.
        if (oldVersion == 6) {
            if (!schema.contains("RealmAudioResponseExercise")) {
                schema.create("RealmAudioResponseExercise")
                        .addField("userId", String.class)
                        .addField("pageId", String.class)
                        .addField("exerciseId", String.class)
                        .addField("date", long.class);
            }

            oldVersion++;
            Log.d("database", "migration to database schema " + oldVersion);
        }
        // This block gathers several changes into one guarded step, then jumps oldVersion straight
        // to 12. Each change is checked on its own, so a schema that already has some of them only
        // gets the rest.
        if (oldVersion == 7) {
            if (!schema.contains("RealmAssignmentEvaluation")) {
                schema.create("RealmAssignmentEvaluation")
                        .addField("id", String.class)
                        .addField("user", String.class)
                        .addField("spentTime", long.class)
                        .addField("status", int.class);
            }

            // lastOpenDate is the only field checked, so installationDate is added only when
            // lastOpenDate is missing too.
            if (!schema.get("RealmBook").hasField("lastOpenDate")){
                schema.get("RealmBook")
                        .addField("lastOpenDate", Date.class)
                        .addField("installationDate", Date.class);
            }
            if (!schema.get("RealmAPICallHistory").hasField("appStudio_id")){
                schema.get("RealmAPICallHistory")
                        .addField("appStudio_id", String.class);
            }
            // A field's type cannot be changed in place, so the int is copied into a temporary
            // String column. The old column is dropped and the new one takes its name, so editorId
            // 42 becomes "42". An editorId that is already STRING skips this.
            if (schema.get("RealmAssignment").getFieldType("editorId") != RealmFieldType.STRING) {
                schema.get("RealmAssignment")
                        .addField("tmp_convert", String.class)
                        .transform(obj -> obj.setString("tmp_convert", String.valueOf(obj.getInt("editorId"))))
                        .removeField("editorId")
                        .renameField("tmp_convert", "editorId");
            }
            if (!schema.get("RealmUserInput").hasField("sharingId")){
                schema.get("RealmUserInput")
                        .addField("sharingId", String.class);
            }
            // localDate is a primitive long, so existing inputs get 0.
            if(!schema.get("RealmUserInput").hasField("localDate")) {
                schema.get("RealmUserInput")
                        .addField("localDate", long.class);
            }
            if (!schema.get("RealmAssignment").hasField("instructions")){
                schema.get("RealmAssignment")
                        .addField("instructions", String.class);
            }

            // be sure to update the oldVersion variable with biggest version
            oldVersion = 12;
        }

        // Version 12 to 14 moves install state out of RealmBook into a new RealmBookInstallation
        // class. The whole rewrite is guarded by that class being absent, so on a second run
        // RealmBook is left untouched while oldVersion still jumps to 14.
        if (oldVersion == 12) {
            if (!schema.contains("RealmBookInstallation")) {
                schema.create("RealmBookInstallation")
                        .addField("user", String.class)
                        .addField("bookId", String.class)
                        .addField("projectId", String.class)
                        .addField("projectVersion", String.class)
                        .addField("installationDate", Date.class)
                        .addField("title", String.class)
                        .addField("subtitle", String.class)
                        .addField("description", String.class)
                        .addField("authors", String.class)
                        .addField("cover", String.class)
                        .addField("format", String.class)
                        .addField("updateInfos", String.class);


                // bookId and projectId are added before the transform so the old id can be copied
                // in. id, installed and installationDate are removed only after the transform has
                // read them.
                schema.get("RealmBook")
                        .addField("bookId", String.class)
                        .addField("projectId", String.class)
                        .transform(obj -> {
                            obj.setString("bookId", obj.getString("id"));
                            // projectId starts as an empty string, not null.
                            obj.setString("projectId", "");

                            // Only books marked installed get an installation row. A book with
                            // installed false loses its installationDate when that column is
                            // removed below.
                            if (obj.getBoolean("installed")) {
                                // This class has no primary key here, so createObject takes no key
                                // argument.
                                DynamicRealmObject bookInstallation = realm.createObject("RealmBookInstallation");
                                bookInstallation.setString("user", obj.getString("user"));
                                // The text fields start as empty strings. Only user, bookId and
                                // installationDate carry real values over from the book.
                                bookInstallation.setString("projectId", "");
                                bookInstallation.setString("bookId", obj.getString("id"));
                                bookInstallation.setString("projectVersion", "");
                                bookInstallation.setDate("installationDate", obj.getDate("installationDate"));
                                bookInstallation.setString("title", "");
                                bookInstallation.setString("subtitle", "");
                                bookInstallation.setString("description", "");
                                bookInstallation.setString("authors", "");
                                bookInstallation.setString("format", "");
                                bookInstallation.setString("updateInfos", "");
                            }
                        })
                        .removeField("id")
                        .removeField("installed")
                        .removeField("installationDate");
            }
            // be sure to update the oldVersion variable with biggest version
            oldVersion = 14;
        }
        // Version 14 to 15 adds a nullable String, so existing books hold null.
        if (oldVersion == 14) {
            if (!schema.get("RealmBook").hasField("dontShowUpdateMessage")){
                schema.get("RealmBook")
                        .addField("dontShowUpdateMessage", String.class);
            }
            oldVersion++;
        }

            // Version 15 to 16 adds moduleVersion to user inputs. Step 18 uses that field as its
            // marker and renames it.
            if (oldVersion == 15) {
                if (!schema.get("RealmUserInput").hasField("moduleVersion")){
                    schema.get("RealmUserInput")
                            .addField("moduleVersion", String.class);
                }
                oldVersion++;
            }

            // Avatar and email are checked separately, so either one may already exist.
            if (oldVersion == 16) {
                if (!schema.get("RealmUserCredentials").hasField("avatar")){
                    schema.get("RealmUserCredentials")
                            .addField("avatar", String.class);
                }
                if (!schema.get("RealmUserCredentials").hasField("email")){
                    schema.get("RealmUserCredentials")
                            .addField("email", String.class);
                }
                oldVersion++;
            }

            // Version 17 to 18 adds exportDate, which stays null on existing installations.
            if (oldVersion == 17) {
                if (!schema.get("RealmBookInstallation").hasField("exportDate")){
                    schema.get("RealmBookInstallation")
                            .addField("exportDate", Date.class);
                }
                oldVersion++;
            }

            // Version 18 to 19 reshapes user inputs. The whole rewrite is gated on moduleVersion
            // still existing, and it renames that field away, so it runs at most once per database
            // while oldVersion advances either way.
            if (oldVersion == 18) {
                if (schema.get("RealmUserInput").hasField("moduleVersion")) {
                    // The renames keep their data: contentVersion, updatedAt and userDate hold the
                    // former moduleVersion, date and localDate values. The transform reads
                    // userDate because the renames apply before it.
                    schema.get("RealmUserInput")
                            .renameField("moduleVersion", "contentVersion")
                            .renameField("date", "updatedAt")
                            .renameField("localDate", "userDate")
                            .addField("version", int.class)
                            .addField("createdAt", long.class)
                            .addField("appId", String.class)
                            .addField("pageTitle", String.class)
                            .transform(obj -> {
                                // createdAt is seeded from userDate, so userDate 1000 gives
                                // createdAt 1000. Every existing input gets version 1 and an empty
                                // pageTitle.
                                obj.setLong("createdAt", obj.getLong("userDate"));
                                obj.setInt("version", 1);
                                obj.setString("pageTitle", "");
                                // The app id is read from the ConfigManager singleton for every
                                // row, so an app config must already be loaded when the migration
                                // runs.
                                obj.setString("appId", ConfigManager.getInstance().getConfigApp().getAppStudioId());
                            })
                            .removeField("path");

                    // Each bookmark's UserInput id is replaced by one computed from its user and
                    // pageId, instead of keeping the id it had before.
                    schema.get("RealmBookmark").transform(obj -> {
                        final DynamicRealmObject userInput = obj.getObject("userInput");
                        userInput.setString("id", UserInputsManager.computeId(userInput.getString("user"), userInput.getString("pageId")));
                    });

                    // The new note columns exist before the transform fills them. drawing and
                    // audio are dropped before it runs, so their contents are not carried over.
                    schema.get("RealmNote")
                            .addField("selectedText", String.class)
                            .addField("serializedData", String.class)
                            .addField("color", int.class)
                            .removeField("drawing")
                            .removeField("audio")
                            .transform(obj -> {
                                // The transform runs at once, before RealmHighlight ids are
                                // recomputed further down. The lookup therefore matches
                                // highlightId against the highlight's old UserInput id.
                                final String highlightId = obj.getString("highlightId");
                                final DynamicRealmObject correspondingHighlight = realm.where("RealmHighlight").equalTo("userInput.id", highlightId).findFirst();
                                // A note with no matching highlight keeps null selectedText and
                                // serializedData, color 0, and its old UserInput id.
                                if (correspondingHighlight != null) {
                                    obj.setString("selectedText", correspondingHighlight.getString("text"));
                                    final DynamicRealmObject userInput = obj.getObject("userInput");
                                    // The note's id is computed from its user and the highlight's
                                    // id, so it takes the place of the highlight it annotates.
                                    final String id = UserInputsManager.computeId(userInput.getString("user"), highlightId);
                                    userInput.setString("id", id);
                                    final Gson gson = new Gson();
                                    // The highlight's serialized range is parsed with Gson, given
                                    // the new id and written back as JSON on the note, so the
                                    // stored range points at the note.
                                    final RangySerializedData serialized = gson.fromJson(correspondingHighlight.getString("serializedData"), RangySerializedData.class);
                                    serialized.id = id;
                                    obj.setString("serializedData", gson.toJson(serialized));
                                    obj.setInt("color", correspondingHighlight.getInt("color"));

                                    // The highlight is merged into the note, so both it and its
                                    // UserInput are deleted. The UserInput goes first, while it
                                    // can still be reached through the highlight's link.
                                    correspondingHighlight.getObject("userInput").deleteFromRealm();
                                    correspondingHighlight.deleteFromRealm();
                                }
                            });

                    // This transform only sees highlights that were not merged into notes above,
                    // and recomputes each id from its user and its previous id.
                    schema.get("RealmHighlight")
                            .renameField("text", "selectedText")
                            .removeField("isNote")
                            .transform(obj -> {
                                final DynamicRealmObject userInput = obj.getObject("userInput");
                                userInput.setString("id", UserInputsManager.computeId(userInput.getString("user"), userInput.getString("id")));
                            });

                    // fid is renamed before the transform runs, so exerciseId is read under its
                    // new name. The computed id combines user, sharingId, pageId, exerciseId and
                    // the previous id.
                    schema.get("RealmExercise")
                            .renameField("fid", "exerciseId")
                            .addField("scorePerc", double.class)
                            .addField("nbQuestions", int.class)
                            .addField("attemptsRemaining", int.class)
                            .addField("difficulty", int.class)
                            .transform(obj -> {
                                final DynamicRealmObject userInput = obj.getObject("userInput");
                                userInput.setString("id", UserInputsManager.computeExerciseId(userInput.getString("user"), userInput.getString("sharingId"), userInput.getString("pageId"), obj.getString("exerciseId"), userInput.getString("id")));
                                // A blank scoreType becomes "percent", and a percent score is
                                // copied into scorePerc. For example, scoreType "" with score 75
                                // gives "percent" and scorePerc 75. Any other type leaves
                                // scorePerc at 0.0.
                                if (StringUtils.isBlank(obj.getString("scoreType"))) {
                                    obj.setString("scoreType", "percent");
                                }
                                final double score = obj.getDouble("score");
                                if (obj.getString("scoreType").equals("percent")) {
                                    obj.setDouble("scorePerc", score);
                                }
                            });

                }
                // oldVersion advances even when the moduleVersion gate skipped the rewrite.
                oldVersion++;
            }

            // The new sync date is set to 0 explicitly on each existing user.
            if (oldVersion == 19) {
                if (!schema.get("RealmUser").hasField("lastUserContentInfosDateSync")){
                    schema.get("RealmUser")
                            .addField("lastUserContentInfosDateSync", long.class)
                            .transform(obj -> obj.setLong("lastUserContentInfosDateSync", 0));
                }
                // updatedAt is the marker for all three book fields, which are added together.
                if (!schema.get("RealmBook").hasField("updatedAt")) {
                    schema.get("RealmBook")
                            .addField("updatedAt", long.class)
                            .addField("lastOpenPageTitle", String.class)
                            .addField("assignmentId", String.class)
                            .transform(obj -> {
                                // updatedAt becomes lastOpenDate in milliseconds, or 0 for a book
                                // never opened. Step 32 later marks such books toSync.
                                Date lastOpenDate = obj.getDate("lastOpenDate");
                                obj.setLong("updatedAt", lastOpenDate != null ? lastOpenDate.getTime() : 0);
                                obj.setString("lastOpenPageTitle", "");
                                // assignmentId comes from the first RealmAssignment with the same
                                // user and a moduleId equal to the book's bookId, or is empty when
                                // none matches. That class still exists at this step and is
                                // removed at step 31.
                                final DynamicRealmObject correspondingOpenedAssignment = realm.where("RealmAssignment")
                                        .equalTo("user", obj.getString("user"))
                                        .equalTo("moduleId", obj.getString("bookId"))
                                        .findFirst();
                                obj.setString("assignmentId", correspondingOpenedAssignment != null ? correspondingOpenedAssignment.getString("id") : "");
                            });
                }

                // This class is created without a contains check, so the step expects it not to
                // exist yet.
                schema.create("RealmBookAccessibility")
                        .addField("updatedAt", long.class)
                        .addField("userId", String.class)
                        .addField("sharingId", String.class)
                        .addField("contrastName", String.class)
                        .addField("contrastBackgroundColor", String.class)
                        .addField("contrastFontColor", String.class)
                        .addField("fontName", String.class)
                        .addField("fontSize", int.class)
                        .addField("soundPower", double.class)
                        .addField("speechRate", double.class);

                oldVersion++;
            }

            // Version 20 to 21 drops the two color columns without copying them and renames the
            // contrast "clear" to "default". altMediaEnabled, a primitive boolean, starts false.
            if (oldVersion == 20) {
                schema.get("RealmBookAccessibility")
                        .removeField("contrastBackgroundColor")
                        .removeField("contrastFontColor")
                        .addField("altMediaEnabled", boolean.class)
                        .transform(obj -> {if (obj.getString("contrastName").equals("clear")) { obj.setString("contrastName", "default");}});

                oldVersion++;
            }

            // bookClass is the marker for all three installation fields.
            if (oldVersion == 21) {
                if (!schema.get("RealmBookInstallation").hasField("bookClass")) {
                    schema.get("RealmBookInstallation")
                            .addField("isbn", String.class)
                            .addField("bookClass", String.class)
                            .addField("bookJson", String.class);
                }
                oldVersion++;
            }

            // bookClass and bookJson are removed without their values being copied into the new
            // metas field.
            if (oldVersion == 22) {
                schema.get("RealmBookInstallation")
                        .removeField("bookClass")
                        .removeField("bookJson")
                        .addField("metas", String.class);
                oldVersion++;
            }

            // Version 23 to 24 creates two indexation classes with no primary keys and no rows.
            if (oldVersion == 23) {
                schema.create("RealmIndexationBook")
                        .addField("bookId", String.class)
                        .addField("pageCount", int.class);

                schema.create("RealmIndexationPage")
                        .addField("bookId", String.class)
                        .addField("pageId", String.class)
                        .addField("localPath", String.class);
                oldVersion++;
            }
            // Version 24 to 25 adds a nullable language field, so existing accessibility settings
            // hold null.
            if (oldVersion == 24) {
                schema.get("RealmBookAccessibility")
                        .addField("language", String.class);
                oldVersion++;
            }
            // This purchase class is removed again by the final step at version 33.
            if (oldVersion == 25) {
                schema.create("RealmInAppPurchase")
                        .addField("user", String.class)
                        .addField("state", int.class)
                        .addField("sku", String.class)
                        .addField("purchaseToken", String.class)
                        .addField("orderId", String.class)
                        .addField("packageName", String.class);
                oldVersion++;
            }
                // Version 26 to 27 adds watermark without a hasField check, so it expects the
                // field to be absent.
                if (oldVersion == 26) {
                    schema.get("RealmUserCredentials")
                            .addField("watermark", String.class);

                    oldVersion++;
                }
            // Version 27 to 28 adds sso, which stays null on existing credentials.
            if (oldVersion == 27) {
                schema.get("RealmUserCredentials")
                        .addField("sso", String.class);

                oldVersion++;
            }

            // Existing accessibility rows are set to true rather than left at the primitive
            // default of false.
            if (oldVersion == 28) {
                schema.get("RealmBookAccessibility")
                        .addField("readAltMediaEnabled", boolean.class)
                        .transform(obj -> obj.setBoolean("readAltMediaEnabled", true));

                oldVersion++;
            }

            if (oldVersion == 29) {
                // pageIndex is a boxed Integer, so it is nullable and existing inputs hold null.
                if (!schema.get("RealmUserInput").hasField("pageIndex")){
                    schema.get("RealmUserInput")
                            .addField("pageIndex", Integer.class);
                }
                oldVersion++;
            }

            if (oldVersion == 30) {
                // to store the refresh token in user credentials
                if (!schema.get("RealmUserCredentials").hasField("refreshToken")){
                    schema.get("RealmUserCredentials")
                            .addField("refreshToken", String.class);
                }

                // to store the first name and the last name of the user
                if (!schema.get("RealmUserCredentials").hasField("firstName")){
                    schema.get("RealmUserCredentials")
                            .addField("firstName", String.class);
                }
                if (!schema.get("RealmUserCredentials").hasField("lastName")){
                    schema.get("RealmUserCredentials")
                            .addField("lastName", String.class);
                }

                // to remove the primary key
                if (schema.get("RealmUserCredentials").hasPrimaryKey()) {
                    // Once the key is removed, several credential rows may share the same value in
                    // the former key field.
                    schema.get("RealmUserCredentials").removePrimaryKey();
                }

                oldVersion++;
            }

            // Version 31 to 32 deletes six classes, and all their rows, wherever they are present.
            if (oldVersion == 31) {

                if (schema.contains("RealmAssignment")) {
                    schema.remove("RealmAssignment");
                }

                if (schema.contains("RealmAssignmentReport")) {
                    schema.remove("RealmAssignmentReport");
                }

                if (schema.contains("RealmAssignmentEvaluation")) {
                    schema.remove("RealmAssignmentEvaluation");
                }

                if (schema.contains("RealmAudioResponseExercise")) {
                    schema.remove("RealmAudioResponseExercise");
                }

                if (schema.contains("RealmLMSAnswers")) {
                    schema.remove("RealmLMSAnswers");
                }

                if (schema.contains("RealmStats")) {
                    schema.remove("RealmStats");
                }

                oldVersion++;
            }

            // The contains checks make these repeated removals do nothing on a database that
            // already went through step 31. This block then adds the cfi and sync fields.
            if (oldVersion == 32) {

                if (schema.contains("RealmAssignment")) {
                    schema.remove("RealmAssignment");
                }

                if (schema.contains("RealmAssignmentReport")) {
                    schema.remove("RealmAssignmentReport");
                }

                if (schema.contains("RealmAssignmentEvaluation")) {
                    schema.remove("RealmAssignmentEvaluation");
                }

                if (schema.contains("RealmAudioResponseExercise")) {
                    schema.remove("RealmAudioResponseExercise");
                }

                if (schema.contains("RealmLMSAnswers")) {
                    schema.remove("RealmLMSAnswers");
                }

                if (schema.contains("RealmStats")) {
                    schema.remove("RealmStats");
                }

                if (!schema.get("RealmHighlight").hasField("cfi")){
                    schema.get("RealmHighlight")
                            .addField("cfi", String.class);
                }

                if (!schema.get("RealmNote").hasField("cfi")){
                    schema.get("RealmNote")
                            .addField("cfi", String.class);
                }

                // localUpdatedAt is added as a boxed Long and then made non-nullable, so it ends
                // up required like a primitive long.
                if (!schema.get("RealmBook").hasField("localUpdatedAt")) {
                    schema.get("RealmBook")
                            .addField("localUpdatedAt", Long.class)
                            .setNullable("localUpdatedAt", false);
                }

                // toSync is true when updatedAt is 0, meaning never updated: updatedAt 0 gives
                // true and 1500 gives false. The same rule applies to user inputs below, whose
                // updatedAt comes from the rename at step 18.
                if (!schema.get("RealmBook").hasField("toSync")) {
                    schema.get("RealmBook")
                            .addField("toSync", Boolean.class)
                            .transform(obj -> obj.setBoolean("toSync", obj.getLong("updatedAt") == 0));
                }

                if (!schema.get("RealmUserInput").hasField("toSync")) {
                    schema.get("RealmUserInput")
                            .addField("toSync", Boolean.class)
                            .transform(obj -> obj.setBoolean("toSync", obj.getLong("updatedAt") == 0));
                }

                oldVersion++;
            }

            // The final step drops the purchase class and its rows when present.
            if (oldVersion == 33) {
                if (schema.contains("RealmInAppPurchase")) {
                    schema.remove("RealmInAppPurchase");
                }
            }
    }


    /**
     * Realm compares configurations, including their migration, when the same file is opened more
     * than once. Making every instance equal lets configurations built with separate instances
     * match.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof DatabaseMigrationRealm;
    }

    @Override
    public int hashCode() {
        // The constant hash stays consistent with equals, because instances that are all equal
        // must share one hash code.
        return 31;
    }
}
