/*
 * Empty class with no fields, methods or behavior.
 */
package com.syvitra.sass.mvp.editor;

public class EditorStub {
}
