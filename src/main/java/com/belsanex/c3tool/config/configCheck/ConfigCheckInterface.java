package com.belsanex.c3tool.config.configCheck;

/**
 * Definition of External Interface for Config Check Window
 */
public interface ConfigCheckInterface extends ConfigCheckConstantsInterface
{
    /**
     * sets a message for display in configCheckWindow
     * @param  aConfigCheckMessage is the message string
     * @param  aMessageType is the message type (types see ConfigCheckConstantInterface)
     */
    public void setFootText(String aConfigCheckMessage, Integer aMessageType);

    /**
     * sets the session ID for identification and display in configCheckWindow header
     * @param  aSessionID is the session ID (index)
     */
    public void setSessionID(Integer aSessionID);

    /**
     * sets a string containing the course configuration.</br>Usually this String contains the complete configuration of a course required for that Session.
     * @param  aSessionConfig is the configuration string
     */
    public void setSessionConfigSt(String aSessionConfig);

    /**
     * sets a string containing the session scenario</br>Usually this String contains the complete scenario of a course required for that Session
     * @param  aSessionScenario is the session scenario string
     */
    public void setSessionScenarioSt(String aSessionScenario);

    /**
     * returns if already a configCheck message has been encountered.
     * @return true when at least one message has been displayed
     */
    public boolean isDisplaingConfigError();

    /**
     * updates the UI colors
     */
    public void doUpdate();
}
