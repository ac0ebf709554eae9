/*
 * Loads the per-content meta values of a book folder, preferring a serialized metas.bin cache and
 * otherwise parsing metas.json, then writing the cache so later loads can skip the JSON. The data
 * lives in one map from content id to ContentMetaObject, each holding the entry's raw JSON text
 * and a map from meta name to a list of string values. When neither file yields data, loadFromDisk
 * returns an empty instance instead of null.
 */
package com.talmelin.core.models.book.v2;

import android.util.Log;

import com.talmelin.core.utils.FileUtils;
import com.talmelin.core.utils.SerializableManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookContentMeta {
	/**
	 * One entry per top-level key of metas.json, keyed by that key.
	 */
	public HashMap<String, ContentMetaObject> mBooksMetas;

	public BookContentMeta() {
		mBooksMetas = new HashMap<>();
	}

	private static boolean hasSerializedFile(String bookPath) {
		return (new File(bookPath + "metas.bin")).exists();
	}

	/**
	 * Unchecked cast: whatever object the file holds is treated as the content map, and a null
	 * result makes loadFromDisk fall back to metas.json.
	 */
	private static HashMap readSerializedFile(String bookPath) {
		Log.d("BookContentMeta", "Deserialize " + bookPath + "metas.bin");
		HashMap<String, ContentMetaObject> obj = (HashMap) SerializableManager.readSerializable(bookPath + "metas.bin");
		return obj;
	}

	/**
	 * Returns null only when the text itself is not a JSON object; a malformed entry later stops
	 * the loop, and the partly filled object is returned.
	 */
	public static BookContentMeta fromJson(String jsonString) {
		BookContentMeta bookMetas = null;
		try {
			final JSONObject json = new JSONObject(jsonString);
			bookMetas = new BookContentMeta();

			for (final Iterator<String> contentIt = json.keys(); contentIt.hasNext();) {
				final String contentId = contentIt.next();

				ContentMetaObject current = new ContentMetaObject();
				bookMetas.mBooksMetas.put(contentId, current);

				JSONObject jsonObj = json.getJSONObject(contentId);

				// The entry's JSON is kept verbatim so ContentMetaObject can rebuild an equal
				// JSONObject later, without the list conversion done below.
				current.rawMetas = jsonObj.toString();
				Log.d("BookContentMeta", "rawMetas:" + current.rawMetas);

				// metas given as an array of name/value objects
				if (jsonObj.has("value") && jsonObj.get("value") instanceof JSONArray) {
					JSONArray metasArray = jsonObj.getJSONArray("value");

					// Example:
					// {"value":[{"name":"level","value":["A","B"]},{"name":"lang","value":"fr"}]}
					// gives level -> [A, B] and lang -> [fr]; a scalar value always becomes a
					// one-element list.
					for (int i = 0; i < metasArray.length(); i++) {
						JSONObject obj = metasArray.getJSONObject(i);
						String metaName = obj.getString("name");

						ArrayList<String> metaValues = new ArrayList<>();
						current.metas.put(metaName, metaValues);

						if (obj.get("value") instanceof JSONArray) {
							JSONArray metaValuesArray = obj.getJSONArray("value");

							for (int j = 0; j < metaValuesArray.length(); j++) {
								metaValues.add(metaValuesArray.getString(j));
							}
						} else {
							metaValues.add(obj.getString("value"));
						}
					}
				} else {
					// metas given as direct key/value pairs
					for (Iterator<String> it = jsonObj.keys(); it.hasNext();) {
						String metaName = it.next();
						ArrayList<String> metaValues = new ArrayList<>();
						current.metas.put(metaName, metaValues);

						// Each key of the entry becomes a meta name, so
						// {"title":"Intro","tags":["a","b"]} gives title -> [Intro] and tags ->
						// [a, b]; an entry whose "value" is not an array also comes here, and
						// "value" itself becomes a meta name.
						if (jsonObj.get(metaName) instanceof JSONArray) {
							JSONArray metaValuesArray = jsonObj.getJSONArray(metaName);

							for (int j = 0; j < metaValuesArray.length(); j++) {
								metaValues.add(metaValuesArray.getString(j));
							}
						} else {
							metaValues.add(jsonObj.getString(metaName));
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bookMetas;
	}

	public static BookContentMeta loadFromDisk(String bookPath) {
		// A trailing slash is added so the file names can be appended directly.
		if (!bookPath.endsWith("/")) {
			bookPath = bookPath + "/";
		}

		HashMap<String, ContentMetaObject> obj;
		if (hasSerializedFile(bookPath)) {
			obj = readSerializedFile(bookPath);
		} else {
			obj = null;
		}

		BookContentMeta bookMetas = null;
		// No usable cache, so metas.json is parsed, and on success metas.bin is written for the
		// next load.
		if (obj == null) {
			if (new File(bookPath + "metas.json").exists()) {
				String metasJSONString = FileUtils.readFile(bookPath + "metas.json", "UTF-8");
				if (metasJSONString != null) {
					try {
						bookMetas = BookContentMeta.fromJson(metasJSONString);

						if (bookMetas != null) {
							bookMetas.saveSerializedFile(bookPath);
						}
					}
					catch (Exception e) {
						// Exceptions from parsing or from writing the cache are only logged; if
						// the cache write fails after a successful parse, the parsed metas are
						// still returned.
						Log.e("Metas", "Unable to deserialize " + bookPath + "metas.json");
					}
				}
			}

			if (bookMetas == null) {
				Log.e("BookContentMeta", "Failed to load " + bookPath + "metas.json");
				bookMetas = new BookContentMeta();
			}
		} else {
			bookMetas = new BookContentMeta();
			// The deserialized map is adopted as is as the content map.
			bookMetas.mBooksMetas = obj;
		}

		return bookMetas;
	}

	public void saveSerializedFile(String bookPath) {
		if (!bookPath.endsWith("/")) {
			bookPath = bookPath + "/";
		}

		Log.d("BookContentMeta", "Serialize " + bookPath + "metas.json");
		// Only the map is written, not the instance; loadFromDisk wraps it back into a new
		// BookContentMeta.
		SerializableManager.saveSerializable(mBooksMetas, bookPath + "metas.bin");
	}
}
