/*
 * Stores a court case app's data in a local SQLite database: logins with a PBKDF2 password hash,
 * translated strings keyed by language and tag, offline cases, and per-user cause list entries.
 * Each save method opens the writable database, queries for a matching row, updates or inserts,
 * then closes the database. Each read method queries, maps rows into model objects and closes.
 * Errors are caught and logged through logMessage: writes are left undone and reads return null.
 * Logins are found by recomputing hashPassword, so saveLoginUser, getLoginUsers and the upgrade
 * step in onUpgrade must hash the same way.
 */
package com.meldara.casewatch.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.model.CaseDetails;
import com.meldara.casewatch.model.CauseListItem;
import com.meldara.casewatch.model.CourtDateFlag;
import com.meldara.casewatch.model.Language;
import com.meldara.casewatch.model.UserCredentials;
import com.meldara.casewatch.util.ApiLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 
 *         This class has implementation to save data using SQLite for querying it
 *         locally.
 */
public class CaseWatchDatabase extends SQLiteOpenHelper {

	/**
	 * Database Table
	 */
	public static final String tbl_login = "tbl_login";

	/**
	 * Language table, one row per language and tag pair holding the translated text. Rows whose
	 * tag is "Index-code" also act as the list of available languages read by getAllLanguages.
	 */
	public static final String tbl_language = "tbl_language";

	/**
	 * Offline case table, upserted by CaseId alone in saveOfflineCases.
	 */
	public static final String tb2_offline_case = "tb2_offline_case";

	/**
	 * Cause list table. A row is identified by UserId, CaseId, CauselistDate, CourtFlag and ItemNo
	 * together, the key that saveCauseLists and deleteCauseEntry both match on.
	 */
	public static final String tb3_offline_causelist = "tb3_offline_causelist";

	/**
	 * Setting COL Names for Login Table
	 */
	public static final String C_UserId = "UserId";
	/**
	 * Holds the hex string produced by hashPassword, not the password as typed; onUpgrade converts
	 * rows written before version 21.
	 */
	public static final String C_Password = "Password";
	public static final String C_AccessToken = "AccessToken";
	public static final String C_Iid = "Iid";
	public static final String C_Email = "Email";
	public static final String C_Mobile = "Mobile";
	public static final String C_IsAdmin = "IsAdmin";

	/**
	 * Setting COL Names for Language Table
	 */
	public static final String C_iLanguage = "iLanguage";
	public static final String C_iTag = "iTag";
	public static final String C_iText = "iText";

	/**
	 * Setting COL Names for tb2_offline_case Table
	 */
	public static final String C_CaseId = "CaseId";
	public static final String C_CaseDiary = "CaseDiary";
	public static final String C_Court = "Court";
	public static final String C_CourtTypeId = "CourtTypeId";
	public static final String C_CaseName = "CaseName";
	public static final String C_BenchName = "BenchName";
	public static final String C_Advocate = "Advocate";
	public static final String C_NextHearing = "NextHearing";
	public static final String C_DisposedDate = "DisposedDate";
	public static final String C_Status = "Status";
	public static final String C_CourtComplexCourtEstablishmentType = "CourtComplexCourtEstablishmentType";
	public static final String C_CourtComplexCourtEstablishment = "CourtComplexCourtEstablishment";
	public static final String C_CourtId = "CourtId";
	public static final String C_DistrictId = "DistrictId";
	public static final String C_TaggedName = "TaggedName";

	/**
	 * Setting COL Names for tb3_offline_causelist Table
	 */
	public static final String C_CourtFlag = "CourtFlag";
	public static final String C_CourtType = "CourtType";
	public static final String C_CauselistDate = "CauselistDate";
	/**
	 * Save date string shared by every entry written in one saveCauseLists call.
	 */
	public static final String C_CauseListSaveDate = "CauseListSaveDate";
	public static final String C_CauselistDetail = "CauselistDetail";
	/**
	 * Batch save time in milliseconds, written as a long into a TEXT column and read back with
	 * getLong.
	 */
	public static final String C_TimeInMillSec = "TimeInMillSec";
	public static final String C_CaseNo = "CaseNo";
	public static final String C_CaseYear = "CaseYear";
	public static final String C_CourtNo = "CourtNo";
	public static final String C_SessionTime = "SessionTime";
	public static final String C_JudgeName = "JudgeName";
	public static final String C_ItemNo = "ItemNo";
	/**
	 * Sort key derived from the court flag in saveCauseLists; it is only set for flags "1", "3"
	 * and "4".
	 */
	public static final String C_shortBy = "shortBy";

	/** Database Name */
	private static final String DATABASE_NAME = "caseWatch";
	/**
	 * Database Version. This is incremented, when changes are made to any of the
	 * Tables/Schema
	 */
	private static final int DATABASE_VERSION = 21;

	/** Create Table Query for Login Table */
	private static final String LOGIN_TABLE_CREATION = "CREATE TABLE IF NOT EXISTS " + CaseWatchDatabase.tbl_login + "("
			+ C_UserId + " TEXT," + C_Password + " TEXT," + C_AccessToken + " TEXT," + C_Iid + " TEXT," + C_Email
			+ " TEXT," + C_Mobile + " TEXT," + C_IsAdmin + " TEXT" + ")";

	/** Create Table Query for language Table */
	private static final String LANGUAGE_TABLE_CREATION = "CREATE TABLE IF NOT EXISTS " + CaseWatchDatabase.tbl_language
			+ "(" + C_iLanguage + " TEXT," + C_iTag + " TEXT," + C_iText + " TEXT" + ")";

	/** Create Table Query for offline case Table */
	private static final String LEAGUE_LIST_TABLE_CREATION = "CREATE TABLE IF NOT EXISTS "
			+ CaseWatchDatabase.tb2_offline_case + "(" + C_CaseId + " TEXT," + C_CaseDiary + " TEXT," + C_Court
			+ " TEXT," + C_CourtTypeId + " TEXT," + C_CaseName + " TEXT," + C_BenchName + " TEXT," + C_Advocate
			+ " TEXT," + C_NextHearing + " TEXT," + C_DisposedDate + " TEXT," + C_Status + " TEXT,"
			+ C_CourtComplexCourtEstablishmentType + " TEXT," + C_CourtComplexCourtEstablishment + " TEXT," + C_CourtId
			+ " TEXT," + C_DistrictId + " TEXT," + C_TaggedName + " TEXT" + ")";

	/** Create Table Query for causelist Table */
	private static final String CAUSELIST_TABLE_CREATION = "CREATE TABLE IF NOT EXISTS "
			+ CaseWatchDatabase.tb3_offline_causelist + "(" + C_UserId + " TEXT," + C_CaseId + " TEXT," + C_CourtFlag
			+ " TEXT," + C_CaseName + " TEXT," + C_Court + " TEXT," + C_CourtType + " TEXT," + C_CaseNo + " TEXT,"
			+ C_CaseYear + " TEXT," + C_BenchName + " TEXT," + C_CourtNo + " TEXT," + C_SessionTime + " TEXT,"
			+ C_JudgeName + " TEXT," + C_CauselistDate + " TEXT," + C_CauseListSaveDate + " TEXT," + C_TimeInMillSec
			+ " TEXT," + C_ItemNo + " TEXT," + C_shortBy + " TEXT," + C_CauselistDetail + " TEXT" + ")";

	/*
	 * Initializes a newly created SQLiteOpenHelper object (that is to initialize
	 * the Database).
	 *
	 * @param context Context to use to open or create the database.
	 */
	public CaseWatchDatabase(Context context) {
		// No file is opened here. SQLiteOpenHelper creates or upgrades "caseWatch" on the first
		// getWritableDatabase call, running onCreate or onUpgrade against version 21.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Saving data to Users Table
	 * 
	 * @param mUserList list of user which needs to be saved locally
	 * @param password  as user entered; only its hash is stored
	 */
	public void saveLoginUser(final List<UserCredentials> mUserList, String password) {
		// Each call opens and closes its own handle, so no connection is kept between calls.
		SQLiteDatabase s_database = this.getWritableDatabase();
		// Write-ahead logging is switched on per call, which lets reads proceed while a write is
		// in progress.
		s_database.enableWriteAheadLogging();

		try {
			// Only the first list element is saved. An empty list throws
			// IndexOutOfBoundsException, which the catch below logs, and the table stays
			// unchanged.
			final UserCredentials mUser = mUserList.get(0);
			ContentValues s_values = new ContentValues();
			s_values.put(C_UserId, mUser.getUserId());
			// The typed password is replaced by its salted hash. getLoginUsers hashes the typed
			// password with the same user id and compares for equality, so both calls must pass
			// the same id; for example, id "u1" salts with "caseWatch:u1".
			s_values.put(C_Password, hashPassword(mUser.getUserId(), password));
			s_values.put(C_AccessToken, mUser.getAccessToken());
			s_values.put(C_Iid, mUser.getIid());
			s_values.put(C_Email, mUser.getEmail());
			s_values.put(C_Mobile, mUser.getMobile());
			s_values.put(C_IsAdmin, mUser.getIsAdmin());

			// Check whether the user is already stored
			Cursor cursor = s_database.query(tbl_login, null, C_UserId + " = ?",
					new String[] { String.valueOf(mUser.getUserId()) }, null, null, null, null);

			String message = "";

			// Upsert keyed on UserId alone, so saving the same id again overwrites the token,
			// email, mobile, admin flag and password hash instead of adding a row.
			if (cursor.getCount() > 0) {
				// Update login
				s_database.update(tbl_login, s_values, C_UserId + " = ? ",
						new String[] { String.valueOf(mUser.getUserId()) });
				// log action
				message = "UPDATE Login with Id : " + mUser.getUserId();
			} else {
				// Insert login
				s_database.insert(tbl_login, null, s_values);
				// log action
				message = "INSERT Login with Id : " + mUser.getUserId();
			}
			cursor.close();

			logMessage(message);
			// The handle is closed both here and in the catch, so it is released on either path
			// out of the method.
			s_database.close();
		} catch (Exception e) {
			s_database.close();
			logMessage("EXCEPTION On Login Data INSERT UPDATE Query. " + e.toString());
		}
	}

	/**
	 * Get login user informations
	 * 
	 * @return list with the matching user, or null on error
	 */
	public List<UserCredentials> getLoginUsers(String userId, String Password) {
		List<UserCredentials> mUserList = new ArrayList<UserCredentials>();
		final SQLiteDatabase s_database = this.getWritableDatabase();

		try {

			// Matches on user id plus the hash of the entered password. A wrong password therefore
			// finds no row and returns an empty list, not null.
			Cursor s_cursor = s_database.query(CaseWatchDatabase.tbl_login, null,
					CaseWatchDatabase.C_UserId + " = ? and " + CaseWatchDatabase.C_Password + " = ? ",
					new String[] { userId, hashPassword(userId, Password) }, null, null, null);

			// Only the first matching row is read, so the list holds at most one user.
			if (s_cursor != null && s_cursor.moveToFirst()) {
				UserCredentials mUser = new UserCredentials();

				/**
				 * UserId Information
				 */

				String userIdInfo = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_UserId));
				// Empty strings are turned into null. To callers, a stored empty value and a
				// missing one look the same.
				userIdInfo = TextUtils.isEmpty(userIdInfo) ? null : userIdInfo;
				mUser.setUserId(userIdInfo);

				String passwordInfo = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_Password));
				passwordInfo = TextUtils.isEmpty(passwordInfo) ? null : passwordInfo;
				// The password placed on the returned object is the stored hex hash, not what the
				// user typed.
				mUser.setPassword(passwordInfo);

				String accessToken = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_AccessToken));
				accessToken = TextUtils.isEmpty(accessToken) ? null : accessToken;
				mUser.setAccessToken(accessToken);

				String iid = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_Iid));
				iid = TextUtils.isEmpty(iid) ? null : iid;
				mUser.setIid(iid);

				String email = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_Email));
				email = TextUtils.isEmpty(email) ? null : email;
				mUser.setEmail(email);

				String mobile = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_Mobile));
				mobile = TextUtils.isEmpty(mobile) ? null : mobile;
				mUser.setMobile(mobile);

				String isAdmin = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_IsAdmin));
				isAdmin = TextUtils.isEmpty(isAdmin) ? null : isAdmin;
				mUser.setIsAdmin(isAdmin);

				/**
				 * Adding this info to temp user and then to list
				 */
				mUserList.add(mUser);

			}

			s_cursor.close();
			s_database.close();
			logMessage("getAllLoginData");
		} catch (Exception e) {
			s_database.close();
			logMessage("EXCEPTION On getAllLanguage " + e.toString());
			// null signals a failure, such as an exception from hashPassword. This is distinct
			// from the empty list returned when the credentials do not match.
			return null;
		}
		return mUserList;

	}

	/**
	 * get translated text string for managing different languages
	 * 
	 * @param language
	 * @param tag
	 * @return translated text, or an empty string when not found
	 */
	public String getTranslation(String language, String tag) {
		// Defaults to an empty string, which is returned when the tag is unknown in whichever
		// source is consulted.
		String text = "";

		// When the in-memory cache exists it is the only source. A language or tag missing from it
		// yields "" and the database is not queried.
		if (ApiLogger.cache != null) {
			HashMap<String, String> words = ApiLogger.cache.get(language);
			// The tag is checked for null before assignment, so a missing tag leaves text as ""
			// rather than null.
			if (words != null && words.get(tag) != null) {
				text = words.get(tag);
			}
		} else {

			final SQLiteDatabase s_database = this.getWritableDatabase();

			try {

				Cursor s_cursor = s_database.query(CaseWatchDatabase.tbl_language, null,
						CaseWatchDatabase.C_iLanguage + " = ? and " + CaseWatchDatabase.C_iTag + " = ? ",
						new String[] { language, tag }, null, null, null);
	
				// If several rows share the language and tag, the first one returned wins.
				// saveTranslations updates existing pairs rather than adding duplicates.
				if (s_cursor != null && s_cursor.moveToFirst()) {
	
					String translatedText = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_iText));
					// getString returns null for a NULL text column, so this path can return null
					// even though the default is "".
					text = translatedText;
				}
				s_cursor.close();
				s_database.close();
				logMessage("getSuggestedTeamDataDataByTeamId");
			} catch (Exception e) {
	
				s_database.close();
				logMessage("EXCEPTION On getSuggestedTeamDataDataByTeamId data " + e.toString());
				// Any error resets the result to "", so the database path returns a string on
				// failure.
				text = "";
			}
		}
		return text;
	}

	/**
	 * Save translations to CaseWatch Database.
	 * 
	 * @param hashMap
	 */
	public void saveTranslations(HashMap<String, HashMap<String, String>> hashMap) {
		// The argument maps each language to a map of tag to text; every pair becomes one upsert.
		SQLiteDatabase s_database = this.getWritableDatabase();
		s_database.enableWriteAheadLogging();

		try {
			// Add data to text table
			for (String language : hashMap.keySet()) {
				HashMap<String, String> langMap = hashMap.get(language);
				// Example: {"en": {"title": "Cases"}} leads to one query for (en, title). That
				// pair is then updated if it exists, otherwise inserted.
				for (String key : langMap.keySet()) {
					// Translated text for this language and tag
					String Itext = langMap.get(key);

					// values to be inserted
					ContentValues s_values = new ContentValues();
					s_values.put(C_iLanguage, language);
					s_values.put(C_iTag, key);
					s_values.put(C_iText, Itext);

					// Check whether the tag is already stored
					Cursor cursor = s_database.query(tbl_language, null, C_iLanguage + " = ? and " + C_iTag + " = ?",
							new String[] { language, key }, null, null, null, null);

					String message = "";

					// Upsert keyed on language and tag, so saving the same pair twice replaces the
					// text.
					if (cursor.getCount() > 0) {
						// Update tag
						s_database.update(tbl_language, s_values, C_iLanguage + " = ? and " + C_iTag + " = ?",
								new String[] { language, key });
						// log action
						message = "UPDATE Tag " + " with Id : " + language + " => " + key + " =>" + Itext;
					} else {
						// Insert tag
						s_database.insert(tbl_language, null, s_values);
						// log action
						message = "INSERT Tag " + " with Id : " + language + " => " + key + " =>" + Itext;
					}

					logMessage(message);

					cursor.close();

				}
			}

			// There is no enclosing transaction. An exception part way through stops the loops,
			// keeping pairs written before it and dropping the rest.
			s_database.close();
		} catch (Exception e) {
			s_database.close();
			logMessage("EXCEPTION On League Data INSERT UPDATE Query. " + e.toString());
		}
	}

	/**
	 * get Indexed language list
	 * 
	 * @return list of languages, or null on error
	 */
	public List<Language> getAllLanguages() {

		final List<Language> languagesList = new ArrayList<Language>();
		final SQLiteDatabase s_database = this.getWritableDatabase();

		try {

			// Only rows tagged "Index-code" are read. Each such row names one language in its
			// language column and gives that language's code in its text column.
			Cursor s_cursor = s_database.query(CaseWatchDatabase.tbl_language, null, CaseWatchDatabase.C_iTag + " = ? ",
					new String[] { "Index-code" }, null, null, null);

			if (s_cursor != null && s_cursor.moveToFirst()) {
				do {

					/**
					 * Language code Information
					 */

					String code = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_iText));

					/**
					 * language name information
					 */

					String name = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_iLanguage));

					// Example: the row (iLanguage "English", iTag "Index-code", iText "en")
					// becomes a Language named "English" with code "en".
					Language s_language = new Language();
					s_language.setName(name);
					s_language.setCode(code);

					/**
					 * Adding this info to temp languagesList
					 */
					languagesList.add(s_language);

				} while (s_cursor.moveToNext());
			}

			s_cursor.close();
			s_database.close();
			logMessage("getAllLanguage");
		} catch (Exception e) {
			s_database.close();
			logMessage("EXCEPTION On getAllLanguage " + e.toString());
			return null;
		}
		// Returns an empty list when no Index-code rows exist; null is returned only on error.
		return languagesList;

	}

	/**
	 * Save Offline Cases to tb2_offline_case
	 * 
	 * @param aCaseList
	 */
	public void saveOfflineCases(List<CaseDetails> aCaseList) {
		SQLiteDatabase s_database = this.getWritableDatabase();
		s_database.enableWriteAheadLogging();

		try {
			// Cases are written one at a time without a transaction, so a failure mid-list keeps
			// the cases already written.
			for (int i = 0; i < aCaseList.size(); i++) {
				// Declare a case item to store it in SQLIte database.
				CaseDetails mCase = aCaseList.get(i);

				// values to be inserted
				ContentValues s_values = new ContentValues();
				s_values.put(C_CaseId, mCase.getCaseId());
				s_values.put(C_CaseDiary, mCase.getCaseDiary());
				s_values.put(C_Court, mCase.getCourt());
				s_values.put(C_CourtTypeId, mCase.getCourtTypeId());
				s_values.put(C_CaseName, mCase.getCaseName());
				s_values.put(C_BenchName, mCase.getBenchName());
				s_values.put(C_Advocate, mCase.getAdvocate());
				s_values.put(C_NextHearing, mCase.getNextHearing());
				s_values.put(C_DisposedDate, mCase.getDisposedDate());
				s_values.put(C_Status, mCase.getStatus());
				s_values.put(C_CourtComplexCourtEstablishmentType,
						mCase.getCourtComplexCourtEstablishmentType());
				s_values.put(C_CourtComplexCourtEstablishment, mCase.getCourtComplexCourtEstablishment());
				s_values.put(C_CourtId, mCase.getCourtId());
				s_values.put(C_DistrictId, mCase.getDistrictId());
				s_values.put(C_TaggedName, mCase.getTaggedName());

				// Check whether the case is already stored
				Cursor cursor = s_database.query(tb2_offline_case, null, C_CaseId + " = ?",
						new String[] { String.valueOf(mCase.getCaseId()) }, null, null, null, null);

				String message = "";

				// Upsert keyed on CaseId alone, so a case saved again overwrites all of its
				// columns.
				if (cursor.getCount() > 0) {
					// Update case
					s_database.update(tb2_offline_case, s_values, C_CaseId + " = ? ",
							new String[] { String.valueOf(mCase.getCaseId()) });
					// log action
					message = "UPDATE League " + (i + 1) + " with Id : " + mCase.getCaseId() + " => "
							+ mCase.getCaseDiary();
				} else {
					// Insert case
					s_database.insert(tb2_offline_case, null, s_values);
					// log action
					message = "INSERT League " + (i + 1) + " with Id : " + mCase.getCaseId() + " => "
							+ mCase.getCaseDiary();
				}
				cursor.close();

				// Log entries number cases from 1, so the third case in the list is logged as 3.
				logMessage(message);
			}

			s_database.close();
		} catch (Exception e) {
			s_database.close();
			logMessage("EXCEPTION On League Data INSERT UPDATE Query. " + e.toString());
		}
	}

	/**
	 * getting offline cases
	 * 
	 * @return list of offline cases ordered by case id, or null on error
	 */
	public ArrayList<CaseDetails> getAllOfflineCases() {

		final ArrayList<CaseDetails> mOfflineCaseList = new ArrayList<CaseDetails>();
		final SQLiteDatabase s_database = this.getWritableDatabase();

		try {

			// Rows are ordered by CaseId as text because every column is TEXT, so "10" sorts
			// before "9".
			Cursor s_cursor = s_database.query(CaseWatchDatabase.tb2_offline_case, null, null, null, null, null,
					CaseWatchDatabase.C_CaseId, null);

			// An empty table skips the loop and returns an empty list.
			if (s_cursor.moveToFirst()) {
				do {
					// Case item read from the database
					CaseDetails mCase = new CaseDetails();

					/**
					 * CaseId Information
					 */

					String CaseId = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CaseId));
					// Every text column of the case goes through the same step that turns empty
					// strings into null.
					CaseId = TextUtils.isEmpty(CaseId) ? null : CaseId;
					mCase.setCaseId(CaseId);

					/**
					 * CaseDiary Information
					 */

					String CaseDiary = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CaseDiary));
					CaseDiary = TextUtils.isEmpty(CaseDiary) ? null : CaseDiary;
					mCase.setCaseDiary(CaseDiary);

					/**
					 * Court Information
					 */
					String court = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_Court));
					court = TextUtils.isEmpty(court) ? null : court;
					mCase.setCourt(court);
					/**
					 * CourtTypeId Information
					 */
					String CourtTypeId = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CourtTypeId));
					CourtTypeId = TextUtils.isEmpty(CourtTypeId) ? null : CourtTypeId;
					mCase.setCourtTypeId(CourtTypeId);

					/**
					 * CaseName Info
					 */
					String caseName = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CaseName));
					caseName = TextUtils.isEmpty(caseName) ? null : caseName;
					mCase.setCaseName(caseName);

					/**
					 * BenchName Info
					 */
					String benchName = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_BenchName));
					benchName = TextUtils.isEmpty(benchName) ? null : benchName;
					mCase.setBenchName(benchName);

					/**
					 * Advocate Info
					 */
					String Advocate = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_Advocate));
					Advocate = TextUtils.isEmpty(Advocate) ? null : Advocate;
					mCase.setAdvocate(Advocate);

					/**
					 * NextHearing Info
					 */
					String NextHearing = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_NextHearing));
					NextHearing = TextUtils.isEmpty(NextHearing) ? null : NextHearing;
					mCase.setNextHearing(NextHearing);

					/**
					 * DisposedDate Info
					 */
					String DisposedDate = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_DisposedDate));
					DisposedDate = TextUtils.isEmpty(DisposedDate) ? null : DisposedDate;
					mCase.setDisposedDate(DisposedDate);

					/**
					 * Status Info
					 */
					String Status = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_Status));
					Status = TextUtils.isEmpty(Status) ? null : Status;
					mCase.setStatus(Status);

					/**
					 * CourtComplexCourtEstablishmentType Info
					 */
					String CourtComplexCourtEstablishmentType = s_cursor
							.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CourtComplexCourtEstablishmentType));
					CourtComplexCourtEstablishmentType = TextUtils.isEmpty(CourtComplexCourtEstablishmentType) ? null
							: CourtComplexCourtEstablishmentType;
					mCase.setCourtComplexCourtEstablishmentType(CourtComplexCourtEstablishmentType);

					/**
					 * C_CourtComplexCourtEstablishment Info
					 */
					String CourtComplexCourtEstablishment = s_cursor
							.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CourtComplexCourtEstablishment));
					CourtComplexCourtEstablishment = TextUtils.isEmpty(CourtComplexCourtEstablishment) ? null
							: CourtComplexCourtEstablishment;
					mCase.setCourtComplexCourtEstablishment(CourtComplexCourtEstablishment);

					/**
					 * CourtId Info
					 */
					String CourtId = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CourtId));
					CourtId = TextUtils.isEmpty(CourtId) ? null : CourtId;
					mCase.setCourtId(CourtId);

					/**
					 * DistrictId Info
					 */
					String DistrictId = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_DistrictId));
					DistrictId = TextUtils.isEmpty(DistrictId) ? null : DistrictId;
					mCase.setDistrictId(DistrictId);

					/**
					 * TaggedName Info
					 */
					String TaggedName = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_TaggedName));
					TaggedName = TextUtils.isEmpty(TaggedName) ? null : TaggedName;
					mCase.setTaggedName(TaggedName);

					/**
					 * Adding this info to temp caseList
					 */
					mOfflineCaseList.add(mCase);

				} while (s_cursor.moveToNext());
			}
			s_cursor.close();
			s_database.close();
			logMessage("getAllLeagueList size : " + mOfflineCaseList.size());
		} catch (Exception e) {

			s_database.close();
			logMessage("EXCEPTION On getAllLeagueList data " + e.toString());
			// null reports a failure, distinct from the empty list returned for an empty table.
			return null;
		}
		return mOfflineCaseList;

	}

	/**
	 * Save cause lists to db
	 * 
	 * @param userId
	 * @param causeListType
	 * @param aCauseList
	 * @param causeListSaveDate
	 * @param timeInMillSec
	 */
	public void saveCauseLists(final String userId, String causeListType, final List<CauseListItem> aCauseList,
			String causeListSaveDate, long timeInMillSec) {
		SQLiteDatabase s_database = this.getWritableDatabase();
		s_database.enableWriteAheadLogging();

		try {
			// Each item is upserted on its own. The user id, flag, save date and time passed in
			// are shared by every row of this call.
			for (int i = 0; i < aCauseList.size(); i++) {
				CauseListItem mCause = aCauseList.get(i);
				// values to be inserted
				ContentValues s_values = new ContentValues();
				s_values.put(C_UserId, userId);
				s_values.put(C_CaseId, mCause.getCaseId());
				// The list type is stored as the court flag and is part of the row key, so the
				// same case saved under two flags gives two rows.
				s_values.put(C_CourtFlag, causeListType);// causeListType is CourtFlag
				s_values.put(C_CaseName, mCause.getCase());
				s_values.put(C_CourtType, mCause.getCaseType());
				s_values.put(C_JudgeName, mCause.getJudgeName());
				s_values.put(C_CauselistDate, mCause.getCauselistDate());
				// The save date and millisecond time are identical across the batch, so all items
				// saved together sort as one group.
				s_values.put(C_CauseListSaveDate, causeListSaveDate);// for sorting

				s_values.put(C_TimeInMillSec, timeInMillSec);// for sorting

				s_values.put(C_CauselistDetail, mCause.getCauselistDetail());

				// Flags map to sort keys: "1"→"1", "4"→"2", "3"→"3", so flag 4 lists sort before
				// flag 3 by shortBy. Any other flag leaves shortBy out of the values: an insert
				// then stores NULL and an update keeps the old value. A null list type throws here
				// on the first item, before anything is written, and the catch logs it.
				if (causeListType.equalsIgnoreCase("1")) {
					s_values.put(C_shortBy, "1");
				} else if (causeListType.equalsIgnoreCase("4")) {
					s_values.put(C_shortBy, "2");

				} else if (causeListType.equalsIgnoreCase("3")) {
					s_values.put(C_shortBy, "3");

				}

				s_values.put(C_ItemNo, mCause.getItemNo());

				s_values.put(C_Court, mCause.getCourt());
				s_values.put(C_CaseNo, mCause.getCaseno());
				s_values.put(C_CaseYear, mCause.getCaseYear());
				s_values.put(C_BenchName, mCause.getBenchName());

				s_values.put(C_CourtNo, mCause.getCourtNo());
				s_values.put(C_SessionTime, mCause.getSessionTime());
				s_values.put(C_ItemNo, mCause.getItemNo());

				// Check whether the cause entry is already stored
				Cursor cursor = s_database.query(tb3_offline_causelist, null,
						C_UserId + " = ? and " + C_CaseId + " = ?" + "and " + C_CauselistDate + " = ? and "
								+ C_CourtFlag + " = ? and " + C_ItemNo + " = ?",
						new String[] { userId, mCause.getCaseId(), mCause.getCauselistDate(), causeListType,
								mCause.getItemNo() },
						null, null, null, null);

				String message = "";

				// The row key is the five columns UserId, CaseId, CauselistDate, CourtFlag and
				// ItemNo. Saving the same item again for the same date and flag updates it; a
				// different date adds a new row.
				if (cursor.getCount() > 0) {
					// Update cause entry

					s_database.update(tb3_offline_causelist, s_values,
							C_UserId + " = ? and " + C_CaseId + " = ? and " + C_CauselistDate + " = ? and "
									+ C_CourtFlag + " = ? and " + C_ItemNo + " = ?",
							new String[] { userId, mCause.getCaseId(), mCause.getCauselistDate(), causeListType,
									mCause.getItemNo() });
					// log action
					message = "UPDATE Cause " + (i + 1) + " with Id : " + causeListType + " => " + causeListType;
				} else {
					// Insert cause entry
					s_database.insert(tb3_offline_causelist, null, s_values);
					// log action
					message = "INSERT Cause " + (i + 1) + " with Id : " + causeListType + " => " + causeListType;
				}
				cursor.close();

				logMessage(message);
			}
			s_database.close();
		} catch (Exception e) {
			s_database.close();
			logMessage("EXCEPTION On League Data INSERT UPDATE Query. " + e.toString());
		}
	}

	/**
	 * get all causelist
	 * 
	 * @param userId
	 * @return cause list of the user, or null on error
	 */
	public ArrayList<CauseListItem> getCauseListsForUser(String userId) {

		final ArrayList<CauseListItem> mOfflineCauselist = new ArrayList<CauseListItem>();
		final SQLiteDatabase s_database = this.getWritableDatabase();

		try {
			// Returns all of the user's rows across every flag and date. The query has no ORDER BY
			// and this method applies no sort.
			Cursor s_cursor = s_database.query(CaseWatchDatabase.tb3_offline_causelist, null,
					CaseWatchDatabase.C_UserId + " = ?", new String[] { userId }, null, null, null, null);

			if (s_cursor.moveToFirst()) {
				do {
					// Cause item read from the database
					CauseListItem mCause = new CauseListItem();

					/**
					 * CourtFlag Information
					 */

					String CourtFlag = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CourtFlag));
					// Most text columns turn empty strings into null; TimeInMillSec is read as a
					// number and shortBy is passed through.
					CourtFlag = TextUtils.isEmpty(CourtFlag) ? null : CourtFlag;
					mCause.setCourtFlag(CourtFlag);

					/**
					 * CaseName Information
					 */

					String caseName = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CaseName));
					caseName = TextUtils.isEmpty(caseName) ? null : caseName;
					mCause.setCase(caseName);

					/**
					 * CourtType Info
					 */
					String CourtType = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CourtType));
					CourtType = TextUtils.isEmpty(CourtType) ? null : CourtType;
					mCause.setCaseType(CourtType);

					/**
					 * JudgeName Info
					 */
					String JudgeName = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_JudgeName));
					JudgeName = TextUtils.isEmpty(JudgeName) ? null : JudgeName;
					mCause.setJudgeName(JudgeName);

					/**
					 * CauselistDate Info
					 */
					String CauselistDate = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CauselistDate));
					CauselistDate = TextUtils.isEmpty(CauselistDate) ? null : CauselistDate;
					mCause.setCauselistDate(CauselistDate);

					/**
					 * CauseListSaveDate Info
					 */
					String CauseListSaveDate = s_cursor
							.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CauseListSaveDate));
					CauseListSaveDate = TextUtils.isEmpty(CauseListSaveDate) ? null : CauseListSaveDate;
					mCause.setCauseSaveDate(CauseListSaveDate);
					/**
					 * TimeInMillSec Info
					 */
					Long TimeInMillSec = s_cursor.getLong(s_cursor.getColumnIndex(CaseWatchDatabase.C_TimeInMillSec));
					// The millisecond value was stored as text and is converted back to a long by
					// getLong.
					mCause.setTimeInMillSec(TimeInMillSec);

					/**
					 * CauselistDetail Info
					 */
					String CauselistDetail = s_cursor
							.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CauselistDetail));
					CauselistDetail = TextUtils.isEmpty(CauselistDetail) ? null : CauselistDetail;
					mCause.setCauselistDetail(CauselistDetail);

					/**
					 * UserId Info
					 */
					String UserId = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_UserId));
					UserId = TextUtils.isEmpty(UserId) ? null : UserId;
					mCause.setUserId(UserId);

					/**
					 * CaseId Info
					 */
					String CaseId = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CaseId));
					CaseId = TextUtils.isEmpty(CaseId) ? null : CaseId;
					mCause.setCaseId(CaseId);

					/**
					 * Court Info
					 */
					String Court = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_Court));
					Court = TextUtils.isEmpty(Court) ? null : Court;
					mCause.setCourt(Court);

					/**
					 * CaseNo Info
					 */
					String CaseNo = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CaseNo));
					CaseNo = TextUtils.isEmpty(CaseNo) ? null : CaseNo;
					mCause.setCaseno(CaseNo);

					/**
					 * CaseYear Info
					 */
					String CaseYear = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CaseYear));
					CaseYear = TextUtils.isEmpty(CaseYear) ? null : CaseYear;
					mCause.setCaseYear(CaseYear);

					/**
					 * BenchName Info
					 */
					String BenchName = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_BenchName));
					BenchName = TextUtils.isEmpty(BenchName) ? null : BenchName;
					mCause.setBenchName(BenchName);

					/**
					 * CourtNo Info
					 */
					String CourtNo = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CourtNo));
					CourtNo = TextUtils.isEmpty(CourtNo) ? null : CourtNo;
					mCause.setCourtNo(CourtNo);

					/**
					 * SessionTime Info
					 */
					String SessionTime = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_SessionTime));
					SessionTime = TextUtils.isEmpty(SessionTime) ? null : SessionTime;
					mCause.setSessionTime(SessionTime);

					/**
					 * ItemNo Info
					 */
					String ItemNo = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_ItemNo));
					ItemNo = TextUtils.isEmpty(ItemNo) ? null : ItemNo;
					mCause.setItemNo(ItemNo);

					/**
					 * shortBy Info
					 */
					String shortBy = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_shortBy));

					// shortBy skips the empty-to-null step, so an empty value stays "".
					mCause.setShortBy(shortBy);

					/**
					 * Adding this info to temp causeList
					 */
					mOfflineCauselist.add(mCause);

				} while (s_cursor.moveToNext());
			}

			s_cursor.close();
			s_database.close();
			logMessage("getAllCauseList size : " + mOfflineCauselist.size());
		} catch (Exception e) {

			s_database.close();
			logMessage("EXCEPTION On getAllCauseList data " + e.toString());
			return null;
		}
		// null means failure; a user with no rows gets an empty list.
		return mOfflineCauselist;

	}

	/***
	 * get causelist of a user for one court flag
	 * 
	 * @param userId
	 * @param causeListFlag
	 * @return matching cause list, or null on error
	 */
	public ArrayList<CauseListItem> getCauseListsForUserAndFlag(String userId, String causeListFlag) {

		final ArrayList<CauseListItem> mOfflineCauselist = new ArrayList<CauseListItem>();
		final SQLiteDatabase s_database = this.getWritableDatabase();

		try {
			// Same as getCauseListsForUser but limited to one court flag. For example, flag "4"
			// returns only lists saved with causeListType "4", whose shortBy is "2".
			Cursor s_cursor = s_database.query(CaseWatchDatabase.tb3_offline_causelist, null,
					CaseWatchDatabase.C_UserId + " = ? and " + C_CourtFlag + " = ?",
					new String[] { userId, causeListFlag }, null, null, null, null);

			if (s_cursor.moveToFirst()) {
				do {
					// Cause item read from the database
					CauseListItem mCause = new CauseListItem();

					/**
					 * CourtFlag Information
					 */

					String CourtFlag = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CourtFlag));
					CourtFlag = TextUtils.isEmpty(CourtFlag) ? null : CourtFlag;
					mCause.setCourtFlag(CourtFlag);

					/**
					 * CaseName Information
					 */

					String caseName = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CaseName));
					caseName = TextUtils.isEmpty(caseName) ? null : caseName;
					mCause.setCase(caseName);

					/**
					 * CourtType Info
					 */
					String CourtType = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CourtType));
					CourtType = TextUtils.isEmpty(CourtType) ? null : CourtType;
					mCause.setCaseType(CourtType);

					/**
					 * JudgeName Info
					 */
					String JudgeName = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_JudgeName));
					JudgeName = TextUtils.isEmpty(JudgeName) ? null : JudgeName;
					mCause.setJudgeName(JudgeName);

					/**
					 * CauselistDate Info
					 */
					String CauselistDate = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CauselistDate));
					CauselistDate = TextUtils.isEmpty(CauselistDate) ? null : CauselistDate;
					mCause.setCauselistDate(CauselistDate);

					/**
					 * CauseListSaveDate Info
					 */
					String CauseListSaveDate = s_cursor
							.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CauseListSaveDate));
					CauseListSaveDate = TextUtils.isEmpty(CauseListSaveDate) ? null : CauseListSaveDate;
					mCause.setCauseSaveDate(CauseListSaveDate);
					/**
					 * TimeInMillSec Info
					 */
					Long TimeInMillSec = s_cursor.getLong(s_cursor.getColumnIndex(CaseWatchDatabase.C_TimeInMillSec));
					mCause.setTimeInMillSec(TimeInMillSec);

					/**
					 * CauselistDetail Info
					 */
					String CauselistDetail = s_cursor
							.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CauselistDetail));
					CauselistDetail = TextUtils.isEmpty(CauselistDetail) ? null : CauselistDetail;
					mCause.setCauselistDetail(CauselistDetail);

					/**
					 * UserId Info
					 */
					String UserId = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_UserId));
					UserId = TextUtils.isEmpty(UserId) ? null : UserId;
					mCause.setUserId(UserId);

					/**
					 * CaseId Info
					 */
					String CaseId = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CaseId));
					CaseId = TextUtils.isEmpty(CaseId) ? null : CaseId;
					mCause.setCaseId(CaseId);

					/**
					 * Court Info
					 */
					String Court = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_Court));
					Court = TextUtils.isEmpty(Court) ? null : Court;
					mCause.setCourt(Court);

					/**
					 * CaseNo Info
					 */
					String CaseNo = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CaseNo));
					CaseNo = TextUtils.isEmpty(CaseNo) ? null : CaseNo;
					mCause.setCaseno(CaseNo);

					/**
					 * CaseYear Info
					 */
					String CaseYear = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CaseYear));
					CaseYear = TextUtils.isEmpty(CaseYear) ? null : CaseYear;
					mCause.setCaseYear(CaseYear);

					/**
					 * BenchName Info
					 */
					String BenchName = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_BenchName));
					BenchName = TextUtils.isEmpty(BenchName) ? null : BenchName;
					mCause.setBenchName(BenchName);

					/**
					 * CourtNo Info
					 */
					String CourtNo = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_CourtNo));
					CourtNo = TextUtils.isEmpty(CourtNo) ? null : CourtNo;
					mCause.setCourtNo(CourtNo);

					/**
					 * SessionTime Info
					 */
					String SessionTime = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_SessionTime));
					SessionTime = TextUtils.isEmpty(SessionTime) ? null : SessionTime;
					mCause.setSessionTime(SessionTime);

					/**
					 * ItemNo Info
					 */
					String ItemNo = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_ItemNo));

					// Unlike getCauseListsForUser, ItemNo is passed through here, so an empty item
					// number stays "" instead of becoming null.
					mCause.setItemNo(ItemNo);

					/**
					 * shortBy Info
					 */
					String shortBy = s_cursor.getString(s_cursor.getColumnIndex(CaseWatchDatabase.C_shortBy));

					mCause.setShortBy(shortBy);

					/**
					 * Adding this info to temp causeList
					 */
					mOfflineCauselist.add(mCause);

				} while (s_cursor.moveToNext());
			}

			s_cursor.close();
			s_database.close();
			logMessage("getAllCauseList size : " + mOfflineCauselist.size());
		} catch (Exception e) {

			s_database.close();
			logMessage("EXCEPTION On getAllCauseList data " + e.toString());
			return null;
		}
		// null means failure; no rows for that user and flag gives an empty list.
		return mOfflineCauselist;

	}

	/**
	 * when offline causelist is updated and user deletes older causelist entry
	 * 
	 * @param mCause
	 */
	public void deleteCauseEntry(final CauseListItem mCause) {
		SQLiteDatabase s_database = this.getWritableDatabase();
		s_database.enableWriteAheadLogging();

		try {

			// Check whether the cause entry exists
			Cursor cursor = s_database.query(tb3_offline_causelist, null,
					C_UserId + " = ? and " + C_CaseId + " = ? and " + C_CauselistDate + " = ? and " + C_CourtFlag
							+ " = ? and " + C_ItemNo + " = ?",
					new String[] { mCause.getUserId(), mCause.getCaseId(), mCause.getCauselistDate(),
							mCause.getCourtFlag(), mCause.getItemNo() },
					null, null, null, null);

			// Matches the same five-column key that saveCauseLists uses, so the item's fields must
			// equal the saved ones. The delete runs only when the count finds a match and removes
			// every row with that key.
			if (cursor.getCount() > 0) {
				// Delete cause entry

				s_database.delete(tb3_offline_causelist,
						C_UserId + " = ? and " + C_CaseId + " = ? and " + C_CauselistDate + " = ? and " + C_CourtFlag
								+ " = ? and " + C_ItemNo + " = ?",
						new String[] { mCause.getUserId(), mCause.getCaseId(), mCause.getCauselistDate(),
								mCause.getCourtFlag(), mCause.getItemNo() });

			}
			cursor.close();

			// Nothing is returned, so callers cannot tell whether a row was found or deleted.
			s_database.close();
		} catch (Exception e) {
			s_database.close();
			logMessage("EXCEPTION On deletSingleCauseList " + e.toString());
		}
	}

	/**
	 * Deletes the current user's causelist entries for one date and court flag
	 * 
	 * @param mCourtDateFlag date and court flag of the causelist
	 */
	public void deleteCauseList(final CourtDateFlag mCourtDateFlag) {
		SQLiteDatabase s_database = this.getWritableDatabase();
		s_database.enableWriteAheadLogging();

		try {

			// Check whether matching entries exist
			Cursor cursor = s_database.query(tb3_offline_causelist, null,
					C_UserId + " = ? and " + C_CauselistDate + " = ? and " + C_CourtFlag + " = ?",
					new String[] { SessionStore.getUserId(), mCourtDateFlag.getDate(), mCourtDateFlag.getCoutrtFlag() },
					null, null, null, null);

			// The user id comes from SessionStore, not from the argument. Every entry of that user
			// for the given date and flag is removed, whatever its item number.
			if (cursor.getCount() > 0) {
				// Delete causelist
				s_database.delete(tb3_offline_causelist,
						C_UserId + " = ? and " + C_CauselistDate + " = ? and " + C_CourtFlag + " = ?",
						new String[] { SessionStore.getUserId(), mCourtDateFlag.getDate(),
								mCourtDateFlag.getCoutrtFlag() });
			}
			cursor.close();

			s_database.close();
		} catch (Exception e) {
			s_database.close();
			logMessage("EXCEPTION On deletSingleCauseList " + e.toString());
		}
	}

	/**
	 * called when database is created for the first time. This is where the
	 * creation of tables and the initial population of the tables should happen.
	 * 
	 * @param db The database.
	 */

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every statement uses CREATE TABLE IF NOT EXISTS, so onUpgrade can run this again and
		// only missing tables are added.
		db.execSQL(LOGIN_TABLE_CREATION);

		db.execSQL(LANGUAGE_TABLE_CREATION);
		// The offline case table's statement is held in LEAGUE_LIST_TABLE_CREATION.
		db.execSQL(LEAGUE_LIST_TABLE_CREATION);
		db.execSQL(CAUSELIST_TABLE_CREATION);
	}

	/**
	 * If the database version is not what it had before, onUpgrade will be
	 * called; missing tables are created again.
	 *
	 * @param oldVersion The old database version.
	 * @param newVersion The new database version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		logMessage("Database version was Updgraded");
		// Re-running onCreate adds missing tables but leaves existing tables unchanged, so a new
		// column in an existing table would not be added this way.
		onCreate(db);
		// Tied to oldVersion below 21 so it runs once per database. Running it again would hash
		// the stored hash, and no login would match.
		if (oldVersion < 21) {
			// Versions before 21 stored the password itself; each row gets its hash instead.
			Cursor cursor = db.query(tbl_login, new String[] { "rowid", C_UserId, C_Password }, null, null, null, null, null);
			// Rows are addressed by SQLite's implicit rowid because the login table has no primary
			// key, and two rows could share a user id.
			while (cursor.moveToNext()) {
				ContentValues values = new ContentValues();
				// Column 1 is the user id and column 2 the old password, following the projection
				// order. The user id is the salt, exactly as in saveLoginUser.
				values.put(C_Password, hashPassword(cursor.getString(1), cursor.getString(2)));
				db.update(tbl_login, values, "rowid = ?", new String[] { cursor.getString(0) });
			}
			// An IllegalStateException from hashPassword is not caught in this method, so it
			// leaves onUpgrade.
			cursor.close();
		}
	}

	/**
	 * The stored form of a login password: PBKDF2 of it, salted with the user id, in hex.
	 */
	static String hashPassword(String userId, String password) {
		try {
			// The salt is the user id prefixed with "caseWatch:" in UTF-8, and 10000 PBKDF2 rounds
			// produce 256 bits (32 bytes). String.valueOf turns a null password into the
			// characters "null", and a null user id gives the salt "caseWatch:null", so null
			// inputs still hash.
			PBEKeySpec spec = new PBEKeySpec(String.valueOf(password).toCharArray(), ("caseWatch:" + userId).getBytes("UTF-8"), 10000, 256);
			StringBuilder hex = new StringBuilder();
			// Equal inputs always give equal output, which lets getLoginUsers compare hashes
			// inside the SQL query.
			for (byte b : SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded()) {
				// "%02x" writes each byte as two lowercase hex digits, for example -1 as "ff" and
				// 10 as "0a", so the result is 64 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// Any failure is rethrown unchecked. saveLoginUser and getLoginUsers catch it in their
			// general catch; onUpgrade lets it propagate.
			throw new IllegalStateException(e);
		}
	}

	/*
	 * Logs the message as error when logging is enabled.
	 *
	 * @param message Error / Info message.
	 */
	public void logMessage(String message) {
		// Messages go to Log.e with tag "AppDBHandler", and only while ApiLogger.enabled is true.
		if (ApiLogger.enabled)
			Log.e("AppDBHandler", message);
	}
}
