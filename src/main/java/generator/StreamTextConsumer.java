/*
 * Consumer fed successive chunks of generated text. Each chunk is added after the earlier ones and
 * never replaces them.
 */
package generator;

import com.brirevel.kb.inputview.candidate.aiassistant.view.AiTextGeneratorView;

import java.util.function.Consumer;

/** Adds each piece of streamed text to the generator's result and keeps its end in view. */
public final class StreamTextConsumer implements Consumer<CharSequence> {
    public final AiTextGeneratorView view;

    public StreamTextConsumer(AiTextGeneratorView view) {
        this.view = view;
    }

    @Override
    public void accept(CharSequence text) {
        view.getResultTextView().append(text);
        // The scroll is posted so it runs after the appended text is laid out; scrolling at once
        // could stop short of the new last line.
        view.getResultTextScrollView().post(() -> view.getResultTextScrollView().fullScroll(android.view.View.FOCUS_DOWN));
    }
}
