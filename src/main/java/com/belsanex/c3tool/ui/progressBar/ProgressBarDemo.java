package com.belsanex.c3tool.ui.progressBar;

//////////////////////////////////
//  ProgressBarDemo
//////////////////////////////////

public class ProgressBarDemo {

} // ProgressBarDemo-Class
