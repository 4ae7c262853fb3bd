/*
 * Stand-in for the MPAndroidChart 3.0.x class of this name (no registry reachable here serves
 * that library): only the members this app calls.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
