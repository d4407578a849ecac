package com.baidu.navisdk.framework.vmsr;

public class DataSets {

    public float[][] trainInputs; // Input patterns to use for training
    public float[][] trainAnswers; // Output patterns (answers) corresponding to the training inputs
    public float[][] validInputs; // Input patterns to use for validating
    public float[][] validAnswers; // Output patterns (answers) corresponding to the validation inputs

    public DataSets(float[][] train_inputs, float[][] train_answers, float[][] valid_input, float[][] valid_answers, GridConfig grid) throws Exception {
        // Only the numbers of rows are compared, not their widths. A null array throws
        // NullPointerException. The arrays are kept by reference, so later changes by the caller
        // show here.
        if ((train_inputs.length != train_answers.length) || (valid_input.length != valid_answers.length)) {
            throw new Exception("The number of input sets provided for training/validation must equal the number of answer sets provided.");
        }
        trainInputs = train_inputs;
        trainAnswers = train_answers;
        validInputs = valid_input;
        validAnswers = valid_answers;
    }
}
