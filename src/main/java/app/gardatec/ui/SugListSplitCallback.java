/*
 * Receives a list of RedirectInfo items and splits it in two: items whose packageName and
 * redirectUrl are both non-empty, and all the others. When either part comes out empty, it logs
 * the two counts. It then hands the full list, the complete part and the incomplete part, in that
 * order, to the presenter's panel.
 */
package app.gardatec.ui;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import app.suggest.RedirectInfo;
import observe.DataObserver;
import app.tracking.AppSettings;

import java.util.ArrayList;
import java.util.List;

public final class SugListSplitCallback implements DataObserver {
   public final HalfSugPresenter presenter;

   public SugListSplitCallback(HalfSugPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onData(Object data) {
      // A null list throws NullPointerException at the loop below; every element must be a
      // RedirectInfo.
      List list = (List)data;
      String name = new String(Base64.decode("dGhpcyQw\n", 0));
      HalfSugPresenter presenter = this.presenter;
      Intrinsics.checkNotNullParameter(presenter, name);
      ArrayList complete = new ArrayList<>();
      ArrayList incomplete = new ArrayList<>();
      new String(Base64.decode("cHJlc2V0RGF0YU9ic2VydmVy\n", 0));
      new String(Base64.decode("c2l6ZTog\n", 0));
      list.size();
      new String(Base64.decode("aXQ=\n", 0));
      // items with both fields set go to the first list, all others to the second
      for(RedirectInfo info : (List<RedirectInfo>)list) {
         String packageName = info.packageName;
         if(packageName != null && packageName.length() != 0) {
            String redirectUrl = info.redirectUrl;
            if(redirectUrl != null && redirectUrl.length() != 0) {
               complete.add(info);
               continue;
            }
         }

         incomplete.add(info);
      }

      // For example, three complete items and none incomplete log "3|0", and an empty input logs
      // "0|0"; a mixed list logs nothing.
      if(complete.isEmpty() || incomplete.isEmpty()) {
         AppSettings.logValue(229029, complete.size() + "|" + incomplete.size());
      }

      // The panel field is read again before each of the three calls, and a null panel skips that
      // call.
      HalfSugPanelContract panel = presenter.panel;
      if(panel != null) {
         panel.setAllItems(list);
      }

      HalfSugPanelContract panel1 = presenter.panel;
      if(panel1 != null) {
         panel1.setCompleteItems(complete);
      }

      HalfSugPanelContract panel2 = presenter.panel;
      if(panel2 != null) {
         panel2.setIncompleteItems(incomplete);
      }
   }
}
