/*
 * Handles a tap on an app chip. setupView installs it as the adapter's itemClickListener. It opens
 * the tapped package's detail page, sends one of two statistic events depending on whether any
 * text was typed, and returns Unit.
 */
package app.ixrovio;

import android.util.Base64;

import com.brirevel.kb.common.statistic.StatisticEvent;

/**
 * 应用芯片点击处理器
 */
public final class ItemClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final IxroVioSugView owner;

    public ItemClickHandler(IxroVioSugView owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        // A ClassCastException is thrown if the adapter passes anything other than an AppEntry.
        AppSearchCache.AppEntry appInfo = (AppSearchCache.AppEntry) obj;
        String pkg = appInfo.pkg;

        // 打开 GP 应用详情页
        IxroVioSugView.openMarketDetail(pkg);

        // 统计：区分 userInput 是否为空
        if (owner.userInput.length() == 0) {
            StatisticEvent event = new StatisticEvent(220324);
            event.put(pkg, new String(Base64.decode("cGtn\n", 0)));
            event.send();
        } else {
            StatisticEvent event = new StatisticEvent(220325);
            // The typed prefix is attached only when the owner's prefixStatEnabled setting is
            // true. The package name is added in both branches.
            owner.reportWithPrefix(event, owner.userInput);
            event.put(pkg, new String(Base64.decode("cGtn\n", 0)));
            event.send();
        }
        return kotlin.Unit.INSTANCE;
    }
}
