/*
 * Helpers that open a named asset and wrap a stream in an XmlPull parser. Each returns null
 * instead of throwing on failure. Assets come from the given context's resources, and packageName
 * is only checked for null.
 */
package com.go.gau.smartscreen.theme.filter;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlUtils {
    public static InputStream openAsset(Context context, String packageName, String fileName) {
        
        if (context == null || packageName == null || fileName == null) {
            return null;
        }

        InputStream stream = null;
        try {
            final AssetManager manager = context.getResources().getAssets();
            // The caller owns the returned stream and must close it, as AppFilterParser.load does.
            stream = manager.open(fileName);
        } catch (IOException ioe) {            
            return null;        
        } catch (Exception e) {        
            return null;
        }
        return stream;
    }
	
    public static XmlPullParser createParser(InputStream stream) { 
        XmlPullParser parser = null;
        if (stream != null) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                parser = factory.newPullParser();
                // A null encoding lets the parser work it out from the document itself.
                parser.setInput(stream, null);
            } catch (XmlPullParserException xmlpe) {
                parser = null;
            } catch (Exception e) {              
                parser = null;
            }
        }

        return parser;
    }
}
