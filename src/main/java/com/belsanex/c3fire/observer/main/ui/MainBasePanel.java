package com.belsanex.c3fire.observer.main.ui;

import com.belsanex.c3fire.observer.ui.ObserverFrame;
import com.belsanex.c3fire.ui.BasePanel;

/**
 * Shared base for the observer's main panels. It adds the observer window to the colours, font,
 * captions and configuration that BasePanel parses. Subclasses set the loggers before doInit.
 */
public class MainBasePanel extends BasePanel {

	protected ObserverFrame observerFrame;

}
