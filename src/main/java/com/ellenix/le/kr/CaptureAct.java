/*
 * Subclasses the barcode library's capture screen without adding or overriding any behavior.
 */
package com.ellenix.le.kr;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureAct extends CaptureActivity
{
}
