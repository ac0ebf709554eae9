/*
 * A named list type of TTSItem segments that adds nothing to ArrayList.
 */
package com.talmelin.core.managers.tts;

import java.util.ArrayList;

public class TTSItems extends ArrayList<TTSItem> {
}
