/*
 * Immutable event holding one piece of shared text, which is read back through getText.
 */
package com.evvabex.noty.bus.events;

public class OnShareIntentTextReceivedEvent {

    private final String text;

    public OnShareIntentTextReceivedEvent(String sharedText) {
        this.text = sharedText;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "OnShareTextEvent{" +
                "text='" + text + '\'' +
                '}';
    }
}
