/*
 * Empty FileProvider subclass; all URI sharing behaviour comes unchanged from androidx
 * FileProvider.
 */
package com.jalsano.Activities;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
