/*
 * Applies versioned SQL to a database by reading sections from database.xml, where each top-level
 * section id is a version number and its subsections hold the statements. userDetails walks every
 * version above the old one up to the new one and executes each statement of the sections that
 * match.
 */
package com.app.rehlat.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.app.rehlat.common.dto.PropertyBean;
import com.app.rehlat.common.dto.SectionBean;
import com.app.rehlat.common.io.XmlParser;
import com.app.rehlat.utils.DebugUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParserException;

public class LocalUpgradeDB {
    private final String TAG = getClass().getSimpleName();
    public Context mCtx;

    public LocalUpgradeDB(Context ctx) {
        mCtx = ctx;
    }

    /**
     * Reads the database queries from database.xml
     */
    private List<SectionBean> getDatabaseQuery() {
        // Returns null when the XML cannot be read or parsed; userDetails iterates the result
        // directly, so it needs a non-null list.
        List<SectionBean> mData = null;
        try {
            DebugUtil.INSTANCE.debugMessage(TAG, "---getDatabaseQuery---");
            XmlParser mXmlParser = new XmlParser("database.xml", mCtx);
            mData = mXmlParser.parse();
        } catch (IOException | XmlPullParserException e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return mData;
    }

    public void userDetails(SQLiteDatabase db, int current_version, int present_version) {
        DebugUtil.INSTANCE.debugMessage(TAG, "---userDetails---");
        List<SectionBean> mQueryData = getDatabaseQuery();
        DebugUtil.INSTANCE.debugMessage(TAG, "------------GET QUERYS------------------>>>" + current_version + "--->>>" + present_version);
        // Versions run in rising order from one past current_version up to present_version
        // inclusive: 0 and 3 apply sections 1, 2 and 3, and equal arguments apply none.
        int i = current_version + 1;
        for (; i <= present_version; i++) {
            for (SectionBean mBean : mQueryData) {
                DebugUtil.INSTANCE.debugMessage(TAG, "-----section bean nnnnnnnnnnnnnnnnnnnnnnnnnn---------" + mBean.getId() + "--->>>" + i + "--->>>" + current_version);
                // Every section is scanned for each version, so a repeated id runs twice, and an
                // id that is not a number throws NumberFormatException.
                if (i == Integer.parseInt(mBean.getId())) {
                    List<SectionBean> mSubSections = mBean.getSectionBeans();
                    for (SectionBean mSubSection : mSubSections) {
                        DebugUtil.INSTANCE.debugMessage(TAG, "-------SUB SECTIONS ID--------" + mSubSection.getId());
                        Map<String, PropertyBean> mDbQueryBeans = mSubSection.getPropertiesMap();
                        DebugUtil.INSTANCE.debugMessage(TAG, "--------------SUBSECTION PROPERTY MAP SIZE-------------" + mDbQueryBeans.size());
                        for (final String key : mDbQueryBeans.keySet()) {
                            // Only SQLiteException is caught, for each statement on its own, so
                            // one failing statement does not stop the rest; a null property value
                            // still throws from requireNonNull.
                            try {
                                PropertyBean mdbUpdateBean = mDbQueryBeans.get(key);
                                db.execSQL(Objects.requireNonNull(mdbUpdateBean).getValue());
                            } catch (SQLiteException e) {
                                e.getMessage();
                            }
                        }
                    }
                }
            }
        }
    }

}
