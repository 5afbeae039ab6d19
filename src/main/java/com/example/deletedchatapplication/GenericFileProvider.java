package com.example.deletedchatapplication;

import b.i.e.b_2;

/**
 * Adds no members; all of its behavior is inherited from b_2.
 */
public class GenericFileProvider extends b_2 {
}
