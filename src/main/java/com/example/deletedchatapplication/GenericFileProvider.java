package com.example.deletedchatapplication;

import androidx.core.content.FileProvider;

/**
 * Adds no members; all of its behavior is inherited from FileProvider.
 */
public class GenericFileProvider extends FileProvider {
}
