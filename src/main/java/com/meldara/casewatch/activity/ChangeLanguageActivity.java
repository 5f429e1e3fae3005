/*
 * Lists the languages stored in the local database and marks the one whose code matches the
 * persisted language. Picking a different language saves its code through LocaleHelper and its
 * name in SessionStore, then restarts the app's launch activity in a cleared task so that every
 * screen is rebuilt. Picking the current language does nothing.
 */
package com.meldara.casewatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.LanguageAdapter;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.callback.IndexListener;
import com.meldara.casewatch.database.CaseWatchDatabase;
import com.meldara.casewatch.model.Language;
import com.meldara.casewatch.util.AppUtils;
import com.meldara.casewatch.util.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

public class ChangeLanguageActivity extends BaseActivity {
    RecyclerView languageList;
    LinearLayoutManager layoutManager;
    LanguageAdapter languageAdapter;
    List<Language> languages = new ArrayList<>();
    String currentLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        setupToolbar(AppUtils.getTranslation("Index-1278"), true);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        languageList = (RecyclerView) findViewById(R.id.recyclerLanguageList);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        languageList.setLayoutManager(layoutManager);

        // The listener reads the languages field at tap time. By then that field refers to the
        // list loaded from the database below, not the empty list the adapter was created with.
        languageAdapter = new LanguageAdapter(ChangeLanguageActivity.this, languages, new IndexListener() {
            @Override
            public void onIndexChanged(int index) {
                // Codes are compared ignoring case, matching the comparison used when marking the
                // selection below.
                if (!languages.get(index).getCode().equalsIgnoreCase(currentLanguage)) {
                    LocaleHelper.persistLanguage(ChangeLanguageActivity.this, languages.get(index).getCode());
                    SessionStore.setLanguage(languages.get(index).getName());
                    Intent mStartActivity = ChangeLanguageActivity.this.getPackageManager().getLaunchIntentForPackage(ChangeLanguageActivity.this.getPackageName());
                    // CLEAR_TASK together with NEW_TASK discards the existing activity stack and
                    // starts the launch activity fresh, so earlier screens are not kept with the
                    // old language.
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mStartActivity);
                }
            }
        });
        languageList.setAdapter(languageAdapter);

        CaseWatchDatabase database = new CaseWatchDatabase(this);

        // Replaces the field's list. The adapter only sees these items through replaceLanguages
        // below.
        languages = database.getAllLanguages();

        currentLanguage = LocaleHelper.getPersistedLanguage(this);

        // Sets the selected flag on every entry: true where the code matches the persisted
        // language ignoring case, false otherwise. More than one entry can be marked if codes
        // repeat.
        for (int i = 0; i < languages.size(); i++) {
            if (currentLanguage.equalsIgnoreCase(languages.get(i).getCode())) {
                languages.get(i).setSelected(true);
            } else {
                languages.get(i).setSelected(false);
            }
        }

        languageAdapter.replaceLanguages(languages);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
