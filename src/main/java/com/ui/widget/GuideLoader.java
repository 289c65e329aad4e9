/*
 * Parses guide scripts from app assets into a list of step groups. Each text line becomes a group,
 * ';' separates its steps and ',' separates their fields. A step's first field goes through
 * Spot.parseId for its type, and the remaining fields become its parameters.
 */
package com.ui.widget;

import com.game.core.StepData;
import com.veldalia.ZJLMRSJActivity;

import java.io.InputStream;
import java.util.ArrayList;

public final class GuideLoader {

    private static GuideLoader instance;

    /**
     * Any exception, including a missing asset for which openStream returns null, is printed, and
     * the groups parsed so far are returned.
     */
    public static ArrayList load(String name) {
        ArrayList groups = new ArrayList();
        InputStream stream;
        int i;
        try {
            stream = openStream("@/data/da/guide/" + name + ".txt");
            byte bytes[] = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            // Decoded as GBK; '\r' is stripped afterwards so CRLF files parse the same.
            String lines[] = (new String(bytes, "GBK")).split("\n");
            for (i = 0; i < lines.length; i++) {
                String line = lines[i].replace("\r", "").trim();
                String steps[] = line.split(";");
                ArrayList group = new ArrayList();
                for (int j = 0; j < steps.length; j++) {
                    String fields[] = steps[j].split(",");
                    int type = Spot.parseId(fields[0]);
                    // E.g. the step "x,1,2" gives type parseId("x") and params ["1","2"].
                    String params[] = new String[fields.length - 1];
                    System.arraycopy(fields, 1, params, 0, fields.length - 1);
                    group.add(new StepData(type, params));
                }

                groups.add(group);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return groups;
    }

    public static GuideLoader getInstance() {
        if (instance == null) {
            instance = new GuideLoader();
        }
        return instance;
    }

    /**
     * Paths containing '@' lose their first two characters and all others lose their first one,
     * leaving an asset-relative path; an open failure is printed and null is returned.
     */
    private static InputStream openStream(String path) {
        InputStream stream = null;
        if (path.contains("@")) {
            String assetPath = path.substring(2);
            try {
                stream = ZJLMRSJActivity.instance.getResources().getAssets().open(assetPath);
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
        } else {
            String assetPath = path.substring(1);
            try {
                stream = ZJLMRSJActivity.instance.getResources().getAssets().open(assetPath);
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
        }
        return stream;
    }

    private static StepData parseStep(String step) {
        String fields[] = step.split(",");
        int type = Spot.parseId(fields[0]);
        String params[] = new String[fields.length - 1];
        System.arraycopy(fields, 1, params, 0, fields.length - 1);
        return new StepData(type, params);
    }
}
