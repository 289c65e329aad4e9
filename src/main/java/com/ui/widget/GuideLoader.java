package com.ui.widget;

import com.game.core.StepData;
import com.veldalia.ZJLMRSJActivity;

import java.io.InputStream;
import java.util.ArrayList;

public final class GuideLoader {

    private static GuideLoader instance;

    public static ArrayList load(String s) {
        ArrayList arraylist = new ArrayList();
        InputStream inputstream;
        int i;
        try {
            inputstream = openStream((new StringBuilder()).append("@/data/da/guide/").append(s).append(".txt").toString());
            byte abyte0[] = new byte[inputstream.available()];
            inputstream.read(abyte0);
            inputstream.close();
            String as[] = (new String(abyte0, "GBK")).split("\n");
            for (i = 0; i < as.length; i++) {
                String s1 = as[i].replace("\r", "").trim();
                String as1[] = s1.split(";");
                ArrayList arraylist1 = new ArrayList();
                for (int j = 0; j < as1.length; j++) {
                    String as2[] = as1[j].split(",");
                    int k = Spot.parseId(as2[0]);
                    String as3[] = new String[as2.length - 1];
                    System.arraycopy(as2, 1, as3, 0, as2.length - 1);
                    arraylist1.add(new StepData(k, as3));
                }

                arraylist.add(arraylist1);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return arraylist;
    }

    public static GuideLoader getInstance() {
        if (instance == null) {
            instance = new GuideLoader();
        }
        return instance;
    }

    private static InputStream openStream(String s) {
        InputStream inputstream = null;
        if (s.contains("@")) {
            String s1 = s.substring(2);
            try {
                inputstream = ZJLMRSJActivity.instance.getResources().getAssets().open(s1);
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
        } else {
            String s1 = s.substring(1);
            try {
                inputstream = ZJLMRSJActivity.instance.getResources().getAssets().open(s1);
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
        }
        return inputstream;
    }

    private static StepData parseStep(String s) {
        String as[] = s.split(",");
        int i = Spot.parseId(as[0]);
        String as1[] = new String[as.length - 1];
        System.arraycopy(as, 1, as1, 0, as.length - 1);
        return new StepData(i, as1);
    }
}
