/*
 * Contract for showing foot text tagged with one of the inherited message-type codes.
 */
package com.belsanex.c3fire.observer.ui;

public interface ObserverProcessInterface
        extends ObserverProcessConstantsInterface {

    public void setFootText(String footTextSt, Integer messageType);

} // ObserverProcessInterface
