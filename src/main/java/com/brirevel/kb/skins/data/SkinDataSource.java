package com.brirevel.kb.skins.data;

/** The source of the skin data that the keyboard platform helper holds; nothing reads it yet. */
public class SkinDataSource {
}
