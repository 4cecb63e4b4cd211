package com.mivarex.xiaozhi.model.Oula;

/** NLU answer of the kind "selection". */
public class SelectionBean extends ContentAnswer {
}
