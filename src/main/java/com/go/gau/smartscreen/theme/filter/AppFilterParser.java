/*
 * Loads filter items from appfilter.xml for a package, where each item is a type number plus a
 * package name. The file is opened first as an asset of the context. Only if no asset opens does
 * load try an xml resource named appfilter in that package, and otherwise the asset stream goes to
 * a pull parser. parse then walks the events and appends one item per item tag to the config. Any
 * error ends the walk and keeps the items already added.
 */
package com.go.gau.smartscreen.theme.filter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppFilterParser {
    /**
     * Returns null when no parser can be made, and otherwise a config that may hold no items.
     */
    public FilterConfig load(Context context, String packageName) {

        String fileName = "appfilter.xml";

        if (fileName == null) {
            return null;
        }

        InputStream stream = XmlUtils.openAsset(context, packageName, fileName);

        // Try to parse as resource ..
        XmlPullParser parser = null;
        if ((stream == null) && (context != null) && (fileName != null)) {
            // Cuts the extension, so the resource name looked up is appfilter.
            final int xmlTypeIndex = fileName.indexOf(".xml");
            if (xmlTypeIndex > 0) {
                final String fileNameWithoutXmlType = fileName.substring(0,
                        xmlTypeIndex);
                // getIdentifier returns 0 when nothing matches. getXml then throws
                // NotFoundException, which is caught, so parser stays null.
                final int resID = context.getResources().getIdentifier(
                        fileNameWithoutXmlType, "xml", packageName);
                try {
                    parser = context
                            .getResources().getXml(resID);
                } catch (Resources.NotFoundException e) {
                }
            }
        }

        // Try to parse as text ..
        if (parser == null) {
            // This is also reached after the resource route fails. With a null stream,
            // createParser returns null and load returns null.
            parser = XmlUtils.createParser(stream);
        }

        FilterConfig config = null;
            if (parser != null) {
                // A protected hook, so a subclass can supply its own config. A null from it makes
                // load return null at once.
                config = createConfig(packageName);
                if (config == null) {
                    return config;
                }
                parse(parser, config);
            }
            // Releases whichever source was used, the resource parser or the asset stream. Errors
            // from closing the stream are ignored.
            if (parser instanceof XmlResourceParser) {
                ((XmlResourceParser) parser).close();
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (final IOException e) {
                }
            }
            return config;
        }

    protected FilterConfig createConfig(String packageName) {
        return new FilterConfig();
    }

    public void parse(XmlPullParser parser, FilterConfig config) {
        if (parser == null) {
            return;
        }

        if (!(config instanceof FilterConfig)) {
            config = null;
        }

        if (config == null) {
            return;
        }

        try {
            int type = parser.getEventType();

            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    FilterItem item;
                    String name = parser.getName();
                    // resource tags add nothing, and tags other than item are skipped.
                    if ("resource".equals(name)) {
                    } else if ("item".equals(name)) {
                        item = config.createItem();
                        // A missing or empty type becomes 0. Non-numeric text throws
                        // NumberFormatException, which is caught below and stops parsing.
                        item.type = FilterValues.parseIntOrZero(parser.getAttributeValue(null, "type"));
                        // The attribute is read as pakagename, and an empty value is stored as
                        // null.
                        item.packageName = FilterValues.nullIfEmpty(parser.getAttributeValue(null, "pakagename"));
                        config.items.add(item);
                    }
                }
                type = parser.next();
            }
        } catch (XmlPullParserException e) {
            return;
        } catch (IOException e) {
            return;
        } catch (Exception e) {
        }
    }

}
