/*
 * Empty marker class with no fields, so subscribers react to the event type alone.
 */
package com.evvabex.noty.bus.events;

public class ShowSaveButtonEvent {

    public ShowSaveButtonEvent() {

    }
}
