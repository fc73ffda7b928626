package com.belsanex.c3fire.global.sessionData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * Methods that check a UI layout XML document and add any missing attributes or
 * objects for the player's mail, diary, mark palette, symbol palette, window,
 * time and prediction views.
 */
public class SessionConfigTool {

    /**
     * Only ever set to true here, never back to false, so one pass over several modules reports
     * whether any of them changed the document.
     */
    public boolean autoUpdateModulesDone=false;
    /**
     * Set only by the GotoTimeControl check, and each later change overwrites it, so it names the
     * last change made there.
     */
    public String autoUpdateSt = "";

    /**
     * Patches every Object named Mail, in any letter case, by adding only the attributes it lacks.
     * Attributes already present keep their values, even if empty. If no Mail object exists, one
     * is appended with the full default set.
     */
    private void autoUpdateUIPlayerMail(NodeList objectList,Element objectsElement,Document doc) {
    	boolean mailFound=false;
		// The cast assumes every entry in objectList is an Element; any other node type throws
		// ClassCastException.
		for (int s=0;s<objectList.getLength();s++) {
	        Element objElement = (Element)objectList.item(s);
	        // getAttribute returns an empty string when Name is absent, so an Object without a
	        // name never matches.
	        String objName=objElement.getAttribute("Name");
	        // The match ignores case, so "mail" and "MAIL" both count. If there are several
	        // matches, each is patched and no new one is added.
	        if (objName.equalsIgnoreCase("Mail")) {
	          //Mail module
       		  if (!objElement.hasAttribute("Pos")) {
        		objElement.setAttribute("Pos", "0,0");
       		    autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Size")) {
         			objElement.setAttribute("Size", "100,100");
       		      autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Visible")) {
         			objElement.setAttribute("Visible", "False");
       		      autoUpdateModulesDone=true;
       		  }
      		  if (!objElement.hasAttribute("MailReceivePanelPos")) {
        		objElement.setAttribute("MailReceivePanelPos", "0,0");
       		    autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("MailReceivePanelSize")) {
         			objElement.setAttribute("MailReceivePanelSize", "320,160");
       		      autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("MailReceiveShowTo")) {
         			objElement.setAttribute("MailReceiveShowTo", "False");
       		      autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("MailReceiveVisible")) {
       			objElement.setAttribute("MailReceiveVisible", "true");
       		      autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("MailSendButtonType")) {
       			objElement.setAttribute("MailSendButtonType", "Buttons");
      		      autoUpdateModulesDone=true;
      		  }
      		  if (!objElement.hasAttribute("MailSendButtonsDisplayToAllButton")) {
      			objElement.setAttribute("MailSendButtonsDisplayToAllButton", "False");
     		      autoUpdateModulesDone=true;
     		  }      		  
      		  if (!objElement.hasAttribute("MailSendButtonsLayoutNrOfColums")) {
      			objElement.setAttribute("MailSendButtonsLayoutNrOfColums", "0");
     		      autoUpdateModulesDone=true;
     		  }
      		  if (!objElement.hasAttribute("MailSendPanelPos")) {
       			objElement.setAttribute("MailSendPanelPos", "340,15");
     		      autoUpdateModulesDone=true;
     		  }
      		  if (!objElement.hasAttribute("MailSendPanelSize")) {
       			objElement.setAttribute("MailSendPanelSize", "350,150");
     		      autoUpdateModulesDone=true;
     		  }
      		  if (!objElement.hasAttribute("MailSendVisible")) {
       			objElement.setAttribute("MailSendVisible", "true");
     		      autoUpdateModulesDone=true;
     		  }
      		  if (!objElement.hasAttribute("SendButtonsWidth")) {
       			objElement.setAttribute("SendButtonsWidth", "0");
     		      autoUpdateModulesDone=true;
     		  }
       		  if (!objElement.hasAttribute("SendButtonsOrder")) {
       			// An empty value still counts as present, so this default is added once and not
       			// added again on later passes.
       			objElement.setAttribute("SendButtonsOrder", "");
      		      autoUpdateModulesDone=true;
      		  }
	          // This is set after the checks, so an existing object is never duplicated by the
	          // append below.
	          mailFound=true;
	        }
		}
		if (mailFound==false) {
		    // The new object goes at the end of objectsElement, after any existing children.
		    Element objElement = doc.createElement("Object");
		    objectsElement.appendChild(objElement);
    		objElement.setAttribute("Name", "Mail");
   			objElement.setAttribute("Pos", "0,0");
   			objElement.setAttribute("Size", "100,100");
   			objElement.setAttribute("Visible", "False");
   			objElement.setAttribute("MailReceivePanelPos", "0,0");
   			objElement.setAttribute("MailReceivePanelSize", "320,160");
   			objElement.setAttribute("MailReceiveShowTo", "False");
   			objElement.setAttribute("MailReceiveVisible", "true");
   			objElement.setAttribute("MailSendButtonType", "Buttons");
   			objElement.setAttribute("MailSendButtonsDisplayToAllButton", "False");
   			objElement.setAttribute("MailSendButtonsLayoutNrOfColums", "0");
   			objElement.setAttribute("MailSendPanelPos", "340,15");
   			objElement.setAttribute("MailSendPanelSize", "350,150");
   			objElement.setAttribute("MailSendVisible", "true");
   			objElement.setAttribute("SendButtonsWidth", "0");
   			objElement.setAttribute("SendButtonsOrder", "");
		    autoUpdateModulesDone=true;
		  }
    } 
    
    /**
     * Works like the Mail check, but for Objects named Diary, with the diary panel defaults.
     */
    private void autoUpdateUIPlayerDiary(NodeList objectList,Element objectsElement,Document doc) {
    	boolean diaryFound=false;
		for (int s=0;s<objectList.getLength();s++) {
	        Element objElement = (Element)objectList.item(s);
	        String objName=objElement.getAttribute("Name");
	        if (objName.equalsIgnoreCase("Diary")) {
	          //Diary module
      		  if (!objElement.hasAttribute("DiaryEditPanelPos")) {
       			objElement.setAttribute("DiaryEditPanelPos", "10,175");
     		      autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("DiaryEditPanelSize")) {
       			objElement.setAttribute("DiaryEditPanelSize", "350,150");
     		      autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("DiaryEditVisible")) {
       			objElement.setAttribute("DiaryEditVisible", "False");
     		      autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("DiaryViewPanelPos")) {
       			objElement.setAttribute("DiaryViewPanelPos", "10,15");
     		      autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("DiaryViewPanelSize")) {
       			objElement.setAttribute("DiaryViewPanelSize", "350,155");
     		      autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("DiaryViewVisible")) {
       			objElement.setAttribute("DiaryViewVisible", "False");
     		      autoUpdateModulesDone=true;
     		  }
       		  if (!objElement.hasAttribute("Pos")) {
        		objElement.setAttribute("Pos", "0,0");
       		    autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Size")) {
         			objElement.setAttribute("Size", "100,100");
       		      autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Visible")) {
         			objElement.setAttribute("Visible", "False");
       		      autoUpdateModulesDone=true;
       		  }
	          diaryFound=true;
	        }
		}
		if (diaryFound==false) {
		    Element objElement = doc.createElement("Object");
		    objectsElement.appendChild(objElement);
    		objElement.setAttribute("Name", "Diary");
   			objElement.setAttribute("Pos", "0,0");
   			objElement.setAttribute("Size", "100,100");
   			objElement.setAttribute("Visible", "False");
   			objElement.setAttribute("DiaryEditPanelPos", "10,175");
   			objElement.setAttribute("DiaryEditPanelSize", "350,150");
   			objElement.setAttribute("DiaryEditVisible", "False");
   			objElement.setAttribute("DiaryViewPanelPos", "10,15");
   			objElement.setAttribute("DiaryViewPanelSize", "350,155");
  			objElement.setAttribute("DiaryViewVisible", "False");
		    autoUpdateModulesDone=true;
		  }
    } 
    
    /**
     * Converts an old MarkPalette object into a SymbolPalette. It first fills in the missing
     * attributes of the old object, then copies them to a new SymbolPalette and removes the old
     * one.
     */
    private void autoUpdateUIPlayerMarkPalette(NodeList objectList,Element objectsElement,Document doc) {
    	boolean symbolPaletteFound=false;
    	// If several MarkPalette objects exist, this ends up holding the last one. Only that one
    	// is copied and removed.
    	Element oldSymbolPaletteObjElement=null;
		for (int s=0;s<objectList.getLength();s++) {
	        Element objElement = (Element)objectList.item(s);
	        String objName=objElement.getAttribute("Name");
	        if (objName.equalsIgnoreCase("MarkPalette")) {
	          //Old MarkPalette module, replaced by a SymbolPalette below
	          oldSymbolPaletteObjElement=objElement;
       		  // Filling in these four attributes first means the copies below always carry a value
       		  // rather than the empty string returned for an absent attribute.
       		  if (!objElement.hasAttribute("Pos")) {
       			objElement.setAttribute("Pos", "0,0");
     		    autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("Size")) {
     			objElement.setAttribute("Size", "100,100");
     		      autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("Visible")) {
     			objElement.setAttribute("Visible", "False");
     		      autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("Enabeled")) {
     			objElement.setAttribute("Enabeled", "False");
     		      autoUpdateModulesDone=true;
     		  }    		  
	          symbolPaletteFound=true;
	        }
		}
		// A match in the loop guarantees oldSymbolPaletteObjElement is not null here.
		if (symbolPaletteFound==true) {
		    Element objElement = doc.createElement("Object");
		    objectsElement.appendChild(objElement);
    		objElement.setAttribute("Name", "SymbolPalette");
   			// Values are copied as they stand after the defaulting above. For example, an old
   			// palette with Pos "40,20" and no Size gives a SymbolPalette with Pos "40,20" and Size
   			// "100,100".
   			objElement.setAttribute("Pos", oldSymbolPaletteObjElement.getAttribute("Pos"));
   			objElement.setAttribute("Size", oldSymbolPaletteObjElement.getAttribute("Size"));
   			objElement.setAttribute("Visible", oldSymbolPaletteObjElement.getAttribute("Visible"));
   			objElement.setAttribute("Enabeled", oldSymbolPaletteObjElement.getAttribute("Enabeled"));
   		    //Remove the old MarkPalette
		    objectsElement.removeChild(oldSymbolPaletteObjElement);
		    autoUpdateModulesDone=true;
		  }
    } 

    /**
     * Ensures a SymbolPalette object exists with Pos, Size, Visible and Enabeled. Missing
     * attributes are filled on every match, and the object is appended only when none is found.
     */
    private void autoUpdateUIPlayerSymbolPalette(NodeList objectList,Element objectsElement,Document doc) {
   	boolean symbolPaletteFound=false;
		for (int s=0;s<objectList.getLength();s++) {
	        Element objElement = (Element)objectList.item(s);
	        String objName=objElement.getAttribute("Name");
	        if (objName.equalsIgnoreCase("SymbolPalette")) {
	          //SymbolPalette module
      		  if (!objElement.hasAttribute("Pos")) {
      			objElement.setAttribute("Pos", "0,0");
    		    autoUpdateModulesDone=true;
    		  }
    		  if (!objElement.hasAttribute("Size")) {
    			objElement.setAttribute("Size", "100,100");
    		      autoUpdateModulesDone=true;
    		  }
    		  if (!objElement.hasAttribute("Visible")) {
    			objElement.setAttribute("Visible", "False");
    		      autoUpdateModulesDone=true;
    		  }
    		  if (!objElement.hasAttribute("Enabeled")) {
    			objElement.setAttribute("Enabeled", "False");
    		      autoUpdateModulesDone=true;
    		  }    		  
	          symbolPaletteFound=true;
	        }
		}
		if (symbolPaletteFound==false) {
		    Element objElement = doc.createElement("Object");
		    objectsElement.appendChild(objElement);
    		objElement.setAttribute("Name", "SymbolPalette");
   			objElement.setAttribute("Pos", "0,0");
   			objElement.setAttribute("Size", "100,100");
   			objElement.setAttribute("Visible", "False");
   			objElement.setAttribute("Enabeled", "False");
		    autoUpdateModulesDone=true;
		  }
    } 

    /**
     * Same SymbolPalette rules as the player layout, applied to the objects of a prediction view.
     */
    private void autoUpdateUIPredictionSymbolPalette(NodeList objectList,Element objectsElement,Document doc) {
    	boolean symbolPaletteFound=false;
  		for (int s=0;s<objectList.getLength();s++) {
  	        Element objElement = (Element)objectList.item(s);
  	        String objName=objElement.getAttribute("Name");
  	        if (objName.equalsIgnoreCase("SymbolPalette")) {
  	          //SymbolPalette module
          		  if (!objElement.hasAttribute("Pos")) {
          			objElement.setAttribute("Pos", "0,0");
        		    autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Size")) {
        			objElement.setAttribute("Size", "100,100");
        		      autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Visible")) {
        			objElement.setAttribute("Visible", "False");
        		      autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Enabeled")) {
        			objElement.setAttribute("Enabeled", "False");
        		      autoUpdateModulesDone=true;
        		  }    		  
  	          symbolPaletteFound=true;
  	        }
  		}
  		if (symbolPaletteFound==false) {
  		    Element objElement = doc.createElement("Object");
  		    objectsElement.appendChild(objElement);
      		objElement.setAttribute("Name", "SymbolPalette");
     			objElement.setAttribute("Pos", "0,0");
     			objElement.setAttribute("Size", "100,100");
     			objElement.setAttribute("Visible", "False");
     			objElement.setAttribute("Enabeled", "False");
  		    autoUpdateModulesDone=true;
  		  }
    } 
    
    /**
     * An existing Window without a Size gets "1280,996", while a newly appended Window gets
     * "100,100".
     */
    private void autoUpdateUIPlayerWindow(NodeList objectList,Element objectsElement,Document doc) {
    	boolean windowFound=false;
  		for (int s=0;s<objectList.getLength();s++) {
  	        Element objElement = (Element)objectList.item(s);
  	        String objName=objElement.getAttribute("Name");
  	        if (objName.equalsIgnoreCase("Window")) {
  	          //Window module
        		  if (!objElement.hasAttribute("Size")) {
        			// Only Size is checked for Window; it has no Pos or Visible defaults here.
        			objElement.setAttribute("Size", "1280,996");
        		    autoUpdateModulesDone=true;
        		  }
  	          windowFound=true;
  	        }
  		}
  		if (windowFound==false) {
  		    Element objElement = doc.createElement("Object");
  		    objectsElement.appendChild(objElement);
      		objElement.setAttribute("Name", "Window");
      		objElement.setAttribute("Size", "100,100");
  		    autoUpdateModulesDone=true;
  		  }
    }    

    /**
     * A Time object here defaults to being visible, unlike the mail, diary and palette views,
     * which default to hidden.
     */
    private void autoUpdateUIPlayerTime(NodeList objectList,Element objectsElement,Document doc) {
    	boolean timeFound=false;
  		for (int s=0;s<objectList.getLength();s++) {
  	        Element objElement = (Element)objectList.item(s);
  	        String objName=objElement.getAttribute("Name");
  	        if (objName.equalsIgnoreCase("Time")) {
  	          //Time module
        		  if (!objElement.hasAttribute("Pos")) {
        			objElement.setAttribute("Pos", "0,0");
        		    autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Size")) {
        			objElement.setAttribute("Size", "100,100");
        		    autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Visible")) {
        			// Written as "TRUE" here and as "True" in the appended object, so any reader
        			// of Visible has to compare without regard to case.
        			objElement.setAttribute("Visible", "TRUE");
        		    autoUpdateModulesDone=true;
        		  }
  	          timeFound=true;
  	        }
  		}
  		if (timeFound==false) {
  		    Element objElement = doc.createElement("Object");
  		    objectsElement.appendChild(objElement);
      		objElement.setAttribute("Name", "Time");
     			objElement.setAttribute("Pos", "0,0");
     			objElement.setAttribute("Size", "100,100");
     			objElement.setAttribute("Visible", "True");
  		    autoUpdateModulesDone=true;
  		  }
    }   
    
    /**
     * Matches objects named PredictionTime, not Time, so it can sit next to a Time object in the
     * same list without either check affecting the other.
     */
    private void autoUpdateUIPredictionTime(NodeList objectList,Element objectsElement,Document doc) {
    	boolean timeFound=false;
      for (int s=0;s<objectList.getLength();s++) {
  	        Element objElement = (Element)objectList.item(s);
  	        String objName=objElement.getAttribute("Name");
  	        if (objName.equalsIgnoreCase("PredictionTime")) {
  	          //Time module
        		  if (!objElement.hasAttribute("Pos")) {
        			objElement.setAttribute("Pos", "5,60");
        		    autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Size")) {
        			objElement.setAttribute("Size", "100,50");
        		    autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Visible")) {
        			objElement.setAttribute("Visible", "True");
        		    autoUpdateModulesDone=true;
        		  }
  	          timeFound=true;
  	        }
  		}
  		if (timeFound==false) {
  		    Element objElement = doc.createElement("Object");
  		    objectsElement.appendChild(objElement);
      		objElement.setAttribute("Name", "PredictionTime");
     			objElement.setAttribute("Pos", "5,60");
     			objElement.setAttribute("Size", "100,50");
     			objElement.setAttribute("Visible", "True");
  		    autoUpdateModulesDone=true;
  		  }
    }    

    /**
     * Matches the same name, Time, as the player Time check, but with prediction defaults Pos
     * "5,5" and Size "100,50". Which defaults apply depends on which check runs on a given list.
     */
    private void autoUpdateUIPredictionSimulationTime(NodeList objectList,Element objectsElement,Document doc) {
    	boolean timeFound=false;
  		for (int s=0;s<objectList.getLength();s++) {
  	        Element objElement = (Element)objectList.item(s);
  	        String objName=objElement.getAttribute("Name");
  	        if (objName.equalsIgnoreCase("Time")) {
  	          //Time module
        		  if (!objElement.hasAttribute("Pos")) {
        			objElement.setAttribute("Pos", "5,5");
        		    autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Size")) {
        			objElement.setAttribute("Size", "100,50");
        		    autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Visible")) {
        			objElement.setAttribute("Visible", "True");
        		    autoUpdateModulesDone=true;
        		  }
  	          timeFound=true;
  	        }
  		}
  		if (timeFound==false) {
  		    Element objElement = doc.createElement("Object");
  		    objectsElement.appendChild(objElement);
      		objElement.setAttribute("Name", "Time");
     			objElement.setAttribute("Pos", "5,5");
     			objElement.setAttribute("Size", "100,50");
     			objElement.setAttribute("Visible", "True");
  		    autoUpdateModulesDone=true;
  		  }
    }    
    
    /**
     * Ensures a Manager object exists with ButtonOrientation, Pos, Size and Visible, all
     * defaulting so that it is shown.
     */
    private void autoUpdateUIPredictionManager(NodeList objectList,Element objectsElement,Document doc) {
     	boolean managerFound=false;
    	for (int s=0;s<objectList.getLength();s++) {
	        Element objElement = (Element)objectList.item(s);
	        String objName=objElement.getAttribute("Name");
	        if (objName.equalsIgnoreCase("Manager")) {
	          //Manager module
	          if (!objElement.hasAttribute("ButtonOrientation")) {
       			objElement.setAttribute("ButtonOrientation", "Horizontal");
     		    autoUpdateModulesDone=true;
     		  }
       		  if (!objElement.hasAttribute("Pos")) {
       			objElement.setAttribute("Pos", "5,120");
     		    autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("Size")) {
     			objElement.setAttribute("Size", "200,50");
     		    autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("Visible")) {
     			objElement.setAttribute("Visible", "True");
     		    autoUpdateModulesDone=true;
     		  }
    		  managerFound=true;
	        }
		}
		if (managerFound==false) {
		    Element objElement = doc.createElement("Object");
		    objectsElement.appendChild(objElement);
    		objElement.setAttribute("Name", "Manager");
    		objElement.setAttribute("ButtonOrientation", "Horizontal");
   			objElement.setAttribute("Pos", "5,120");
   			objElement.setAttribute("Size", "200,50");
   			objElement.setAttribute("Visible", "True");
		    autoUpdateModulesDone=true;
		  }
    }     
    
    /**
     * Ensures a TimeControl object exists. It defaults to visible at "0,0" with size "100,100".
     */
    private void autoUpdateUIPredictionTimeControl(NodeList objectList,Element objectsElement,Document doc) {
     	boolean timeControlFound=false;
    	for (int s=0;s<objectList.getLength();s++) {
	        Element objElement = (Element)objectList.item(s);
	        String objName=objElement.getAttribute("Name");
	        if (objName.equalsIgnoreCase("TimeControl")) {
	          //TimeControl module
       		  if (!objElement.hasAttribute("Pos")) {
        		objElement.setAttribute("Pos", "0,0");
       		    autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Size")) {
         			objElement.setAttribute("Size", "100,100");
       		      autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Visible")) {
         			objElement.setAttribute("Visible", "True");
       		      autoUpdateModulesDone=true;
       		  }
       		timeControlFound=true;
	        }
		}
		if (timeControlFound==false) {
		    Element objElement = doc.createElement("Object");
		    objectsElement.appendChild(objElement);
    		objElement.setAttribute("Name", "TimeControl");
   			objElement.setAttribute("Pos", "0,0");
   			objElement.setAttribute("Size", "100,100");
   			objElement.setAttribute("Visible", "True");
		    autoUpdateModulesDone=true;
		  }
    }    

    /**
     * Ensures a TimeStep object exists. The defaults place it at "380,490" with size "630,50",
     * visible.
     */
    private void autoUpdateUIPredictionTimeStep(NodeList objectList,Element objectsElement,Document doc) {
    	boolean timeStepFound=false;
    	for (int s=0;s<objectList.getLength();s++) {
	        Element objElement = (Element)objectList.item(s);
	        String objName=objElement.getAttribute("Name");
	        if (objName.equalsIgnoreCase("TimeStep")) {
	          //TimeStep module
       		  if (!objElement.hasAttribute("Pos")) {
        		objElement.setAttribute("Pos", "380,490");
       		    autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Size")) {
         			objElement.setAttribute("Size", "630,50");
       		      autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Visible")) {
         			objElement.setAttribute("Visible", "True");
       		      autoUpdateModulesDone=true;
       		  }
       		timeStepFound=true;
	        }
		}
		if (timeStepFound==false) {
		    Element objElement = doc.createElement("Object");
		    objectsElement.appendChild(objElement);
    		objElement.setAttribute("Name", "TimeStep");
   			objElement.setAttribute("Pos", "380,490");
   			objElement.setAttribute("Size", "630,50");
   			objElement.setAttribute("Visible", "True");
		    autoUpdateModulesDone=true;
		  }
    }    

    /**
     * Same pattern as the other checks, but also records in autoUpdateSt which attribute or object
     * was added last.
     */
    private void autoUpdateUIPredictionGotoTimeControl(NodeList objectList,Element objectsElement,Document doc) {
    	boolean gotoTimeControlFound=false;
  		for (int s=0;s<objectList.getLength();s++) {
  	        Element objElement = (Element)objectList.item(s);
  	        String objName=objElement.getAttribute("Name");
  	        if (objName.equalsIgnoreCase("GotoTimeControl")) {
  	          //GotoTimeControl module
	   		  if (!objElement.hasAttribute("Pos")) {
	   		  	objElement.setAttribute("Pos", "5,160");
	   		    autoUpdateModulesDone=true;
	   		    // If several attributes are missing, only the last one added stays in
	   		    // autoUpdateSt. For example, lacking Pos and Visible leaves the Visible message.
	   		    autoUpdateSt = "UIPrediction - GotoTimeControl - Pos";
	   		  }
	   		  if (!objElement.hasAttribute("Size")) {
	   			 objElement.setAttribute("Size", "200,50");
	   		     autoUpdateModulesDone=true;
	   		     autoUpdateSt = "UIPrediction - GotoTimeControl - Size";
	   		  }
	   		  if (!objElement.hasAttribute("Visible")) {
	   			 objElement.setAttribute("Visible", "True");
	   		     autoUpdateModulesDone=true;
	   		     autoUpdateSt = "UIPrediction - GotoTimeControl - Visible";
	   		  }
	   		 gotoTimeControlFound=true;
  	        }
  		 }
  		if (gotoTimeControlFound==false) {
  		    Element objElement = doc.createElement("Object");
  		    objectsElement.appendChild(objElement);
        		objElement.setAttribute("Name", "GotoTimeControl");
       			objElement.setAttribute("Pos", "5,160");
       			objElement.setAttribute("Size", "200,50");
       			objElement.setAttribute("Visible", "True");
  		    autoUpdateModulesDone=true;
  		    // This text has no attribute suffix, which marks the whole object as newly added
  		    // rather than patched.
  		    autoUpdateSt = "UIPrediction - GotoTimeControl";
  		  }
    }   
}
