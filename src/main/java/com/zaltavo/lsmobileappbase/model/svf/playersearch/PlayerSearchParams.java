package com.zaltavo.lsmobileappbase.model.svf.playersearch;

import java.util.HashMap;

/**
 * The extra query params that a player search sends beside the name.
 */
public class PlayerSearchParams extends HashMap<String, String> {
}
