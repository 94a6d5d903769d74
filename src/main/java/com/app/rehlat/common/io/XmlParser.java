/*
 * Builds a tree of SectionBean and PropertyBean objects from a res/xml file in one pass of the
 * resource pull parser. parse() looks the file up by resource name, walks the events, and keeps a
 * stack of open sections: each new section hangs under the top of the stack, and each property
 * goes into the top section's map. Each call re-reads the file and returns a fresh tree.
 */
package com.app.rehlat.common.io;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.app.rehlat.common.dto.PropertyBean;
import com.app.rehlat.common.dto.SectionBean;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads an XML file of res/xml (e.g. "database.xml") made of nested {@code <section id="...">} elements
 * holding {@code <property name="...">value</property>} elements (the value may also be a value attribute).
 * parse() gives the top-level sections, each with its sub-sections and their properties in file order.
 */
public class XmlParser {
    private final String mFileName;
    private final Context mContext;

    public XmlParser(String fileName, Context context) {
        mFileName = fileName;
        mContext = context;
    }

    public List<SectionBean> parse() throws IOException, XmlPullParserException {
        // getIdentifier wants the bare resource name, so "database.xml" becomes "database"; a name
        // without the extension is used as given.
        String name = mFileName.endsWith(".xml") ? mFileName.substring(0, mFileName.length() - 4) : mFileName;
        int resId = mContext.getResources().getIdentifier(name, "xml", mContext.getPackageName());
        // getIdentifier returns 0 when there is no such resource; this becomes an IOException, so
        // a missing file fails the same way as an unreadable one.
        if (resId == 0) {
            throw new IOException("No res/xml/" + mFileName);
        }
        List<SectionBean> sections = new ArrayList<>();
        Deque<SectionBean> open = new ArrayDeque<>();
        XmlResourceParser parser = mContext.getResources().getXml(resId);
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "section".equals(parser.getName())) {
                    SectionBean section = new SectionBean();
                    section.setId(parser.getAttributeValue(null, "id"));
                    section.setSectionBeans(new ArrayList<>());
                    section.setPropertiesMap(new LinkedHashMap<>());
                    if (open.isEmpty()) {
                        sections.add(section);
                    } else {
                        open.peek().getSectionBeans().add(section);
                    }
                    open.push(section);
                } else if (event == XmlPullParser.START_TAG && "property".equals(parser.getName())) {
                    PropertyBean property = new PropertyBean();
                    property.setName(parser.getAttributeValue(null, "name"));
                    // A value attribute wins over element text. Otherwise nextText reads the text
                    // and leaves the parser on the property's END_TAG, which the next() at the
                    // bottom of the loop steps past.
                    String value = parser.getAttributeValue(null, "value");
                    if (value == null) {
                        value = parser.nextText();
                    }
                    property.setValue(value.trim());
                    // A property outside any section is dropped. A repeated name replaces the
                    // earlier value but, in a LinkedHashMap, keeps its first position.
                    if (!open.isEmpty()) {
                        open.peek().getPropertiesMap().put(property.getName(), property);
                    }
                } else if (event == XmlPullParser.END_TAG && "section".equals(parser.getName())) {
                    open.pop();
                }
                event = parser.next();
            }
        } finally {
            parser.close();
        }
        return sections;
    }
}
