package in.co.cc.nsdk.model.appconfig;

/**
 * Gson model for an incentive's "param" object. Nothing reads its contents, so no keys are
 * modelled; any JSON object parses into it.
 */
public class Param {
}
